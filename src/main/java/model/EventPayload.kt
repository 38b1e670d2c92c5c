package model

/** The JSON of one event as the events server takes it (Gson writes the field names). */
data class EventPayload(
    val event_timestamp: Long,
    val event_name: String,
    val user_ids: Map<String, String>,
    val params: Map<String, EventValue>,
    val user_properties: Map<String, String>,
)

/** A parameter value in its typed slot; the others stay null and are left out. */
data class EventValue(
    val string_value: String? = null,
    val int_value: Int? = null,
    val double_value: Double? = null,
)
