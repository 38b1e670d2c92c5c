/*
 * Gzip-compresses a string's trimmed UTF-8 bytes into a byte array, returning null for null, blank
 * or failed input.
 */
package guru.core.analytics.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

object GzipUtils {
    fun compress(str: String?): ByteArray? {
        if (str == null || str.isBlank()) return null
        return try {
            val target = str.trim().toByteArray(charset("UTF-8"))
            val byteArrayOutputStream = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gzipOutputStream.write(target)
            // Closing before toByteArray writes the gzip trailer, so the buffer holds a complete
            // stream.
            gzipOutputStream.close()
            byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            null
        }
    }
}
