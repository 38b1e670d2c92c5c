/*
 * Writes messages through java.util.logging, using a logger named after the tag, optionally with
 * an alternating prefix.
 */
package app.logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

internal open class LogUtil {
    companion object {

        private val prefixes: Array<String> = arrayOf(". ", " .")
        private var index = 0

        private fun applyPrefix(tag: String, enable: Boolean): String {
            return if (enable) {
                // The xor flips index between 1 and 0, so successive prefixed calls alternate " ."
                // and ". " (the first call gets " ."), giving each tag two distinct logger names.
                index = index xor 1;
                "${prefixes[index]}$tag"
            } else {
                tag
            }
        }

        fun log(level: Int, tag: String, message: String?, enablePrefix: Boolean) {
            val logger = Logger.getLogger(applyPrefix(tag, enablePrefix))
            when (level) {
                // Log.INFO logs as INFO; any other value logs as WARNING.
                Log.INFO -> logger.log(Level.INFO, message)
                else -> logger.log(Level.WARNING, message)
            }

        }

    }
}
