/*
 * Drives LifecyclePlugin through FlutterHost. Its method channel answers only getPlatformVersion.
 * Its app_state_event stream sends foreground and background as the host starts and stops, but
 * only between the start and stop calls on app_state_method. run sends its lines in order and
 * returns the output lines that do not begin with ">".
 */
package flutter.guru.guru_applifecycle_flutter

import examples.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {
    private val out = mutableListOf<String>()
    private val host = FlutterHost { out += it }.apply { attach(LifecyclePlugin()) }

    private fun run(vararg lines: String): List<String> {
        out.clear()
        lines.forEach(host::run)
        return out.filter { !it.startsWith(">") }
    }

    @Test
    fun answersPlatformVersionOnly() {
        // Any method other than getPlatformVersion answers not implemented.
        assertEquals(listOf("< #1 success \"Android 15\"", "< #2 not implemented"),
            run("guru_applifecycle_flutter getPlatformVersion", "guru_applifecycle_flutter other"))
    }

    @Test
    fun sendsForegroundAndBackgroundBetweenStartAndStop() {
        val event = "~ event guru_applifecycle_flutter/app_state_event"
        run("guru_applifecycle_flutter/app_state_event listen")
        // The listen call took reply #1, so start answers #2; the events follow in the order the
        // host started and then stopped.
        assertEquals(listOf("< #2 success null", "$event \"foreground\"", "$event \"background\""),
            run("guru_applifecycle_flutter/app_state_method start", "host start", "host stop", "host idle"))
        // After stop, the same start, stop and idle sequence sends no events at all.
        assertEquals(listOf("< #3 success null"),
            run("guru_applifecycle_flutter/app_state_method stop", "host start", "host stop", "host idle"))
    }
}
