package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Callbacks for frames read from an HTTP/2 stream, each keyed by its stream id.
 */
interface FrameListener {

    /** Handles a data frame of [length] bytes read from [source]. */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /** Handles response headers. */
    fun onHeaders(
            streamId: Int,
            responseHeaders: List<Header>,
            inFinished: Boolean
    ): Boolean

    /** Handles request headers. */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Handles a reset of the stream with [errorCode].
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {

        /** A listener that skips all data and returns true from every handler.  */
        @JvmField
        val NO_OP: FrameListener = NoOpFrameListener()


        // Accepts every frame and keeps nothing from it.
        class NoOpFrameListener : FrameListener {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // The payload must be read off even when it is ignored, or the next read would
                // start inside this frame's data.
                source.skip(length.toLong())
                return true
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean
                    = true

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean
                    = true

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
