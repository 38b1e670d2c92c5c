package app.guru.persistent.log

import java.util.logging.Formatter
import java.util.logging.LogRecord

class PlainFormatter : Formatter() {
    /**
     * The message alone, with nothing added; a null record yields an empty string.
     */
    override fun format(r: LogRecord?): String {
        if(r == null) return ""
        // formatMessage still fills in the record's parameters; no line end is added.
        return formatMessage(r)
    }
}
