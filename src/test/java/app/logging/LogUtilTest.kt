/*
 * Checks that LogUtil.log hands messages to java.util.logging loggers named after the tag, mapping
 * 4 to INFO and 5 to WARNING, and that the prefixed mode spreads calls across two logger names.
 * capture attaches a recording handler to each named logger so the records can be read back.
 */
package app.logging

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

class LogUtilTest {

    private val records = mutableListOf<LogRecord>()

    /**
     * The handlers are added to process-wide loggers and never removed, so they stay attached
     * after the test.
     */
    private fun capture(vararg names: String) = names.forEach {
        Logger.getLogger(it).addHandler(object : Handler() {
            override fun publish(record: LogRecord) { records += record }
            override fun flush() {}
            override fun close() {}
        })
    }

    @Test
    fun logsUnderTheTagWithTheLevel() {
        capture("Plain")
        LogUtil.log(4, "Plain", "info line", false)
        LogUtil.log(5, "Plain", "warning line", false)
        assertEquals(listOf(Level.INFO, Level.WARNING), records.map { it.level })
        assertEquals(listOf("Plain", "Plain"), records.map { it.loggerName })
        assertEquals("info line", records[0].message)
    }

    @Test
    fun prefixedTagsAlternate() {
        capture(". Tag", " .Tag")
        // With the prefix flag set, three calls give logger names that alternate: the first and
        // third match, and both prefixed forms appear.
        repeat(3) { LogUtil.log(4, "Tag", "m$it", true) }
        val names = records.map { it.loggerName }
        assertEquals(3, names.size)
        assertEquals(names[0], names[2])
        assertEquals(setOf(". Tag", " .Tag"), names.toSet())
    }
}
