package guru.core.analytics.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Модель события аналитики.
 */
@Keep
data class EventItem(
    @field:SerializedName("event_name") val eventName: String,
    @field:SerializedName("item_category") val itemCategory: String? = null,
    @field:SerializedName("item_name") val itemName: String? = null,
    @field:SerializedName("value") val value: Int? = null,
    @field:SerializedName("params") val params: Map<String, Any>? = null
)
