/*
 * Checks that the adapter Logger, once init has run, writes each call to max-adapter files under
 * guru/logs as a line made of the tag in brackets, a level letter and the message. The private
 * initialized flag is cleared by reflection first. The test polls the files because the lines may
 * not be present yet when info and error return.
 */
package guru.ads.max.utils.log

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @Test
    fun writesTaggedLinesWithTheLevelLetterOnceInitialised() {
        val context = RuntimeEnvironment.getApplication()
        // The object outlives Robolectric's per-test files directory: initialise it afresh here.
        (Logger::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(Logger) as AtomicBoolean).set(false)
        // init must run before info and error for their lines to reach the files.
        Logger.init(context)
        Logger.info("GIC-unit", "loaded")
        Logger.error("GIC-unit", "failed")

        val dirs = listOfNotNull(context.getExternalFilesDir(null), context.filesDir).map { File(it, "guru/logs") }
        var lines = emptyList<String>()
        // Up to 100 tries at 20 ms; it stops early once two lines are read.
        for (i in 0 until 100) {
            lines = dirs.flatMap { it.listFiles().orEmpty().toList() }.filter { it.name.startsWith("max-adapter") && !it.name.endsWith(".lck") }
                .flatMap { it.readLines() }
            if (lines.size >= 2) break
            Thread.sleep(20)
        }
        // An exact list, so any other line in a max-adapter file would fail this; .lck files were
        // filtered out above.
        assertEquals(listOf("[GIC-unit] I loaded", "[GIC-unit] E failed"), lines)
    }
}
