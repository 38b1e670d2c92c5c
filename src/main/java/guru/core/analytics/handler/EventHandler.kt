/*
 * Singleton that serialises a payload to JSON and hands it with its code to every registered
 * listener, only while isEnabled is true.
 */
package guru.core.analytics.handler

import guru.core.analytics.utils.GsonUtil
import java.util.concurrent.CopyOnWriteArraySet

class EventHandler private constructor() {
    private val listeners =
        CopyOnWriteArraySet<(AnalyticsCode, String?) -> Unit>()

    var isEnabled = false

    fun notifyListeners(code: AnalyticsCode, map: Map<String, Any?>? = null) {
        if (!isEnabled) return
        // Null or empty maps reach listeners as a null string.
        val json = if (map.isNullOrEmpty()) null else GsonUtil.gson().toJson(map)
        listeners.forEach { it(code, json) }
    }

    companion object {
        val INSTANCE by lazy { EventHandler() }
    }
}
