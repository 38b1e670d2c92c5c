package guru.core.analytics.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.LogRecord

/**
 * Writes each record as one line led by its date and level, e.g. "2024-05-01 10:00:00.123 INFO message".
 */
class DateLogFormatter : Formatter() {
    /**
     * Locale.US keeps the date digits ASCII whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun format(record: LogRecord?): String {
        // A null record gives an empty string, not an empty line.
        record ?: return ""

        return "${dateFormat.format(Date(record.millis))} ${record.level} ${formatMessage(record)}\n"
    }
}
