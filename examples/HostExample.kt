package examples

import app.guru.persistent.log.PersistentLogPlugin
import flutter.guru.guru_applovin_flutter.GuruApplovinFlutterPlugin
import flutter.guru.guru_applifecycle_flutter.LifecyclePlugin
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.system.exitProcess

/**
 * The Flutter host: attaches the plug-ins to the engine stand-in as Flutter does, then delivers the
 * calls of the file the user names (input format: FlutterHost) and prints what comes back.
 *     mvn -q test-compile exec:exec@example -Dexample=examples.HostExample -Dargs=FILE
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        // The property is set by main. Running the test without it fails here.
        val input = File(System.getProperty("host.input") ?: error("no input file: -Dargs=FILE"))
        val host = FlutterHost()
        // Plug-ins are attached, and later detached, in this order.
        host.attach(LifecyclePlugin())
        host.attach(PersistentLogPlugin())
        host.attach(GuruApplovinFlutterPlugin())
        input.forEachLine { host.run(it) }
        // Detaches after the last line, as when the engine goes. An earlier "host detach" line
        // leaves nothing to detach.
        host.detachAll()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore passes no arguments to the test, so the path goes through a system
            // property.
            System.setProperty("host.input", File(args.firstOrNull() ?: "").absolutePath)
            val result = JUnitCore.runClasses(HostExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
