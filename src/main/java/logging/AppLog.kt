package logging

import android.util.Log

/**
 * The app's logger: every line goes to android.util.Log and to each planted [LogTree].
 * Priorities are android.util.Log's; 10000 is the event level that event trees store apart.
 */
object AppLog {

    /** Receives every line that is logged. */
    abstract class LogTree {
        abstract fun log2(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /** A logger whose lines carry [tag]. */
    class Tagged(private val tag: String?) {
        fun d(message: String) = println(Log.DEBUG, tag, message, null)

        fun debug(message: String, vararg args: Any?) =
            println(Log.DEBUG, tag, format(message, args), null)

        fun log(message: String) = println(Log.INFO, tag, message, null)

        fun warn(message: String) = println(Log.WARN, tag, message, null)
    }

    private val trees = mutableListOf<LogTree>()
    private val untagged = Tagged(null)

    fun plant(tree: LogTree) = synchronized(trees) { trees += tree }

    fun tag(tag: String): Tagged = Tagged(tag)

    fun d(message: String) = untagged.d(message)

    /**
     * Takes no arguments, so unlike Tagged.debug no % formatting is applied.
     */
    fun debug(message: String) = untagged.d(message)

    fun log(message: String) = untagged.log(message)

    fun log(priority: Int, message: String) = println(priority, null, message, null)

    /**
     * t.message may be null; toString still gives at least the class name.
     */
    fun error(t: Throwable) = println(Log.ERROR, null, t.message ?: t.toString(), t)

    fun error(t: Throwable, message: String) = println(Log.ERROR, null, message, t)

    fun e(t: Throwable) = error(t)

    fun logw(t: Throwable, message: String) = println(Log.WARN, null, message, t)

    private fun format(message: String, args: Array<out Any?>): String {
        // Callers hand on a vararg array as one argument; spread it again.
        val flat = args.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
        // With no arguments the message is kept as is, so a lone % is not taken as a format. A bad
        // pattern also falls back to the raw message.
        return if (flat.isEmpty()) message else runCatching { message.format(*flat.toTypedArray()) }.getOrDefault(message)
    }

    private fun println(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A priority outside VERBOSE..ASSERT, like the event level 10000, goes to the trees alone.
        if (priority in Log.VERBOSE..Log.ASSERT) {
            // Untagged lines go out under "AppLog", while the trees still get the null tag.
            Log.println(priority, tag ?: "AppLog", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        }
        // Trees are copied under the lock and called outside it, so a tree may plant another while
        // it logs.
        synchronized(trees) { trees.toList() }.forEach { it.log2(priority, tag, message, t) }
    }
}
