/*
 * Drives PersistentLogPlugin through the FlutterHost harness with text commands on the
 * app.guru.persistent.LOG channel and checks the files it writes under guru/logs. call sends one
 * method with a JSON argument and returns the tail of the host's last output line. awaitText polls
 * a file because records may not be written yet when the reply arrives. A logger must be created
 * with create_log before log or clear_log can name it, and detaching the host removes the handler.
 */
package app.guru.persistent.log

import examples.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersistentLogTest {
    private val out = mutableListOf<String>()
    /**
     * The plug-in is attached at construction, so every call in a test reaches it.
     */
    private val host = FlutterHost { out += it }.apply { attach(PersistentLogPlugin()) }
    /**
     * Lazy, so the lookup happens after create_log has made the directory; it tries the external
     * files dir and then filesDir and takes the first that is a directory.
     */
    private val logs by lazy {
        listOfNotNull(host.activity.getExternalFilesDir(null), host.activity.filesDir)
            .map { File(it, "guru/logs") }.first { it.isDirectory }
    }

    private fun call(method: String, json: String): String {
        out.clear()
        host.run("app.guru.persistent.LOG $method $json")
        // Cuts everything up to " success ", then up to " error ", so results and error
        // code/message pairs compare as plain strings; a line with neither marker comes back
        // whole.
        return out.last().substringAfter(" success ").substringAfter(" error ")
    }

    /** The log is written off the main thread, one record after another. */
    private fun awaitText(file: File, text: String): String {
        val end = System.currentTimeMillis() + 5000
        // Returns as soon as the file holds exactly the expected text, otherwise after five
        // seconds with whatever it holds, so the caller's assert shows the real content.
        while (System.currentTimeMillis() < end && !(file.exists() && file.readText() == text)) Thread.sleep(20)
        return if (file.exists()) file.readText() else ""
    }

    @Test
    fun writesRotatingLogsWithTheirFormatterAndClearsThem() {
        // With formatter 1 each message is followed by a newline, while the logger made without a
        // formatter joins them, as the two awaited texts "a\nb\n" and "ab" show.
        assertEquals("true", call("create_log", """{"log_name":"lines","file_size":4096,"file_count":1,"formatter":1}"""))
        assertEquals("true", call("create_log", """{"log_name":"old_lines","file_size":4096,"file_count":1}"""))
        for (msg in listOf("a", "b")) {
            assertEquals("true", call("log", """{"log_name":"lines","msg":"$msg"}"""))
            assertEquals("true", call("log", """{"log_name":"old_lines","msg":"$msg"}"""))
        }
        assertEquals("a\nb\n", awaitText(File(logs, "lines"), "a\nb\n"))
        assertEquals("ab", awaitText(File(logs, "old_lines"), "ab"))

        assertEquals("true", call("clear_log", """{"log_name":"lines"}"""))
        // After clear_log only the other logger's file is left; .lck lock files are ignored.
        assertEquals(listOf("old_lines"), logs.list()!!.filter { !it.endsWith(".lck") })
    }

    @Test
    fun answersErrorsAndStopsOnDetach() {
        assertEquals("true", call("create_log", """{"log_name":"twice","file_size":4096,"file_count":1}"""))
        assertEquals("\"ALREADY_EXISTS\" \"Logger already exists\"",
            call("create_log", """{"log_name":"twice","file_size":4096,"file_count":1}"""))
        assertEquals("\"INVALID_ARGUMENTS\" \"Invalid arguments\"", call("create_log", """{"log_name":"x"}"""))
        assertEquals("\"INVALID_ARGUMENTS\" \"Invalid arguments\"", call("log", """{"msg":"m"}"""))
        assertEquals("\"INVALID_ARGUMENTS\" \"Invalid arguments\"", call("clear_log", "{}"))
        // rotate answers a fixed error with empty details.
        assertEquals("\"not impl!!!\" \"rotate not impl!\" details \"\"", call("rotate", "{}"))

        host.run("host detach")
        // After detach the log call gets no success, and the host reports the seventh message as
        // having no handler.
        assertFalse(call("log", """{"log_name":"twice","msg":"m"}""").contains("success"))
        assertEquals("< #7 no handler (MissingPluginException)", out.last())
    }
}
