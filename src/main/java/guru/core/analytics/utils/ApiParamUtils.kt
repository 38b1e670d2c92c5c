package guru.core.analytics.utils

import entity.EventRecord
import guru.core.analytics.data.store.EventStoreHelper

object ApiParamUtils {
    /**
     * Generate API param
     * @param events The events to be sent to the server
     * @return The API param
     */
    fun generateApiParam(events: List<EventRecord>): String {
        val deviceInfo = GsonUtil.gson().toJson(EventStoreHelper.getDeviceInfo())
        // The events are joined without escaping, so each toJson() must already be valid JSON. An
        // empty list gives "events":[].
        return """{"version":10,"events":[${
            events.joinToString(",") { event ->
                event.toJson()
            }
        }],"deviceInfo":$deviceInfo}"""
    }
}
