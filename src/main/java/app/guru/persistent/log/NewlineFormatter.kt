/*
 * Formats each log record as its formatted message followed by a newline.
 */
package app.guru.persistent.log

import java.util.logging.Formatter
import java.util.logging.LogRecord

class NewlineFormatter : Formatter() {
    override fun format(r: LogRecord?): String {
        if(r == null) return ""
        return formatMessage(r) + "\n";
    }
}
