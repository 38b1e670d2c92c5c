/*
 * Turns each log record into its formatted message plus a trailing newline; a null record gives an
 * empty string.
 */
package guru.core.analytics.log

import java.util.logging.Formatter
import java.util.logging.LogRecord

class LogFormatter : Formatter() {
    override fun format(record: LogRecord?): String {
        record ?: return ""

        return formatMessage(record) + "\n"
    }
}
