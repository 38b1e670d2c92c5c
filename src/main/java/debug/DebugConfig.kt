package debug

/**
 * The debug switches that parts of the app name, such as "debug.guru.ads.max.adapter".
 */
object DebugConfig {
    private val keys = mutableSetOf<String>()

    fun register(key: String) {
        // Locked for callers on any thread; a repeated key is kept only once.
        synchronized(keys) { keys += key }
    }
}
