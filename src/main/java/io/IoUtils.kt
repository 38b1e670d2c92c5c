package io

import java.io.Closeable

object IoUtils {
    /** Closes [closeable], ignoring a null and any error on close. */
    fun closeQuietly(closeable: Closeable?) {
        // Catches Exception only, so an Error thrown by close still propagates.
        try {
            closeable?.close()
        } catch (_: Exception) {
        }
    }
}
