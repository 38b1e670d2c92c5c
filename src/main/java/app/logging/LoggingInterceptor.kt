/*
 * Logs an OkHttp exchange as two lines: the request line before the call goes on down the chain,
 * and the response line with its elapsed time after it. Builder gathers the level, the line limit
 * and both tags, and lines are written only at Level.BASIC.
 */
package app.logging

import android.util.Log
import guru.core.analytics.data.api.logging.Level
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each HTTP exchange through [LogUtil]: the request line under one tag, the response line under the other. */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (builder.level == Level.BASIC) {
            // A request without a body shows 0, and OkHttp gives -1 when a body's length is
            // unknown.
            log(builder.requestTag, "--> ${request.method} ${request.url} (${request.body?.contentLength() ?: 0}-byte body)")
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        if (builder.level == Level.BASIC) {
            // Whole milliseconds, truncated, spent in the rest of the chain: 2_700_000 ns logs
            // 2ms.
            val ms = (System.nanoTime() - start) / 1_000_000
            log(builder.responseTag, "<-- ${response.code} ${response.message} ${request.url} (${ms}ms)")
        }
        return response
    }

    /** Logs at most maxLength lines of [message]. */
    private fun log(tag: String, message: String) {
        // With the default Int.MAX_VALUE every line is logged, and a limit of 0 logs nothing.
        message.lines().take(builder.maxLength).forEach { LogUtil.log(Log.INFO, tag, it, true) }
    }

    class Builder {
        internal var level = Level.BASIC
        internal var maxLength = Int.MAX_VALUE
        internal var requestTag = "Request"
        internal var responseTag = "Response"

        fun setLevel(level: Level) = apply { this.level = level }

        fun setMaxLength(maxLength: Int) = apply { this.maxLength = maxLength }

        fun setRequestTag(tag: String) = apply { requestTag = tag }

        fun setResponseTag(tag: String) = apply { responseTag = tag }

        fun build() = LoggingInterceptor(this)
    }
}
