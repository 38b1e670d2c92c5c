/*
 * Reads HTTP-style header lines from a buffered source into okhttp Headers, stopping at the first
 * empty line.
 */
package net.selrelio

import okio.BufferedSource
import okhttp3.Headers

internal class HeaderReader(private val source: BufferedSource) {
    /**
     * All readLine calls share this budget. Each line's length is subtracted, and
     * readUtf8LineStrict throws when no newline falls within what remains.
     */
    private var limit: Long = HEADER_LIMIT.toLong()

    fun readHeaders(): Headers {
        // Read the result headers until the last header is completed.
        val result = Headers.Builder()
        var line: String
        while (readLine().also { line = it }.isNotEmpty()) {
            result.add(line)
        }
        return result.build()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(limit)
        limit -= line.length.toLong()
        return line
    }


    companion object {
        const val HEADER_LIMIT = 256 * 1024 //256*1024=262144
    }
}
