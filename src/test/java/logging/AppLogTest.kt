/*
 * Plants a tree that records each call's priority, tag, message and throwable message, then checks
 * that log, tagged debug and warn, and logw all reach it in order.
 */
package logging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLogTest {

    @Test
    fun everyLineReachesThePlantedTrees() {
        val lines = mutableListOf<String>()
        AppLog.plant(object : AppLog.LogTree() {
            override fun log2(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += "$priority $tag $message ${t?.message}"
            }
        })
        AppLog.log(10000, "event line")
        // The arguments are formatted into the message before it reaches the tree.
        AppLog.tag("Upload").debug("sent %d of %s", arrayOf<Any?>(3, "events"))
        AppLog.tag("Upload").warn("slow")
        // The earlier tag does not carry over: logw arrives untagged, at WARN, with the throwable.
        AppLog.logw(IllegalStateException("boom"), "failed")
        assertEquals(
            listOf(
                "10000 null event line null",
                "${Log.DEBUG} Upload sent 3 of events null",
                "${Log.WARN} Upload slow null",
                "${Log.WARN} null failed boom"
            ),
            lines
        )
    }
}
