package guru.core.analytics.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Модель события аналитики.
 */
@Keep
data class EventItem(
    @field:FieldName("event_name") val eventName: String,
    @field:FieldName("item_category") val itemCategory: String? = null,
    @field:FieldName("item_name") val itemName: String? = null,
    @field:FieldName("value") val value: Int? = null,
    @field:FieldName("params") val params: Map<String, Any>? = null
)
