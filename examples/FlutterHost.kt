package examples

import android.app.Activity
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Flutter engine's part, under Robolectric: it builds and creates an Activity, attaches plug-ins
 * to the engine (ActivityAware ones also to the activity) and runs input lines, one at a time:
 *
 *     CHANNEL METHOD [JSON]   a call from "Dart" (an event channel takes listen / cancel)
 *     host start              the activity starts and resumes (app to the foreground)
 *     host stop               the activity pauses and stops (app to the background)
 *     host idle [MS]          main-looper time passes, MS ms (default 1000): delayed work runs
 *     host detach             every plug-in is detached, as when the engine goes
 *
 * Work that is due on the main looper runs after each line. Everything the plug-ins send back goes
 * to out, one line each: "< #N ..." a reply to call N, "~ invokeMethod ..." and "~ event ...".
 */
class FlutterHost(private val out: (String) -> Unit = ::println) {
    /**
     * Only create() runs here; start and resume come from "host start" lines, so plug-ins attach
     * to a created, not yet started activity.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).create()
    val activity: Activity get() = controller.get()
    val messenger = BinaryMessenger(object : BinaryMessenger.Receiver {
        override fun onInvokeMethod(channel: String, method: String, arguments: Any?) =
            out("~ invokeMethod $channel $method ${show(arguments)}")

        override fun onEvent(channel: String, event: Any?) = out("~ event $channel ${show(event)}")
    })
    private val binding = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger)
    private val plugins = mutableListOf<FlutterPlugin>()
    /**
     * Call numbers start at 1 and are taken before the JSON is parsed, so a rejected line still
     * uses up a number.
     */
    private var calls = 0
    /**
     * Decides whether "host start" must restart the activity, after a stop, or start it for the
     * first time.
     */
    private var stopped = false

    fun attach(plugin: FlutterPlugin) {
        plugins += plugin
        // Engine attach comes before activity attach, the order Flutter uses.
        plugin.onAttachedToEngine(binding)
        if (plugin is ActivityAware) plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    fun detachAll() {
        for (plugin in plugins) {
            // Detach runs in reverse: activity first, then engine.
            if (plugin is ActivityAware) plugin.onDetachedFromActivity()
            plugin.onDetachedFromEngine(binding)
        }
        // Cleared so a later detachAll, such as after a "host detach" line, does nothing.
        plugins.clear()
    }

    fun run(line: String) {
        val text = line.trim()
        if (text.isEmpty() || text.startsWith("#")) return
        // limit = 3 keeps JSON containing spaces in one piece.
        val parts = text.split(Regex("\\s+"), limit = 3)
        if (parts[0] == "host") {
            out("> $text")
            // A bare "host" gives an empty command, which falls to the unknown-command branch.
            host(parts.getOrElse(1) { "" }, parts.getOrNull(2))
        } else if (parts.size < 2) {
            out("! no method: $text")
        } else {
            call(parts[0], parts[1], parts.getOrNull(2))
        }
    }

    private fun host(command: String, value: String?) {
        when (command) {
            "start" -> (if (stopped) controller.restart() else controller.start()).resume().also { stopped = false }
            "stop" -> controller.pause().stop().also { stopped = true }
            "idle" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(value?.toLong() ?: 1000))
            "detach" -> detachAll()
            else -> out("! unknown host command: $command")
        }
        // Work that became due runs after every host command, including after "idle".
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun call(channel: String, method: String, json: String?) {
        val id = ++calls
        out("> #$id $channel $method ${json ?: ""}".trimEnd())
        val arguments = try {
            json?.let { plain(JSONTokener(it).nextValue()) }
        } catch (e: JSONException) {
            out("! #$id not sent, bad JSON: ${e.message}")
            return
        }
        // Shows whether a reply came during the call or the idle below; a later reply is still
        // printed when it arrives.
        var answered = false
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) {
                answered = true
                out("< #$id success ${show(result)}")
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                answered = true
                out("< #$id error ${show(errorCode)} ${show(errorMessage)}" +
                        (errorDetails?.let { " details ${show(it)}" } ?: ""))
            }

            override fun notImplemented() {
                answered = true
                out("< #$id not implemented")
            }
        }
        // false means no handler is registered for the channel, which Flutter reports as
        // MissingPluginException.
        if (!messenger.send(channel, MethodCall(method, arguments), reply)) {
            out("< #$id no handler (MissingPluginException)")
            return
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (!answered) out("< #$id no reply yet")
    }

    /** JSON as the Flutter codec hands it to Java: maps, lists, Integer/Long/Double, String, null. */
    private fun plain(v: Any?): Any? = when (v) {
        // The JSON null marker becomes a real null, as the Flutter codec delivers it.
        JSONObject.NULL -> null
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        else -> v
    }

    /**
     * Strings are quoted, so the text "null" can be told from a null value.
     */
    private fun show(v: Any?): String = when (v) {
        null -> "null"
        is String -> JSONObject.quote(v)
        is Map<*, *> -> JSONObject(v).toString()
        is List<*> -> JSONArray(v).toString()
        else -> v.toString()
    }
}
