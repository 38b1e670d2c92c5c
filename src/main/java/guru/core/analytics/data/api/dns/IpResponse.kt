/*
 * Top-level resolver reply; answer is null when the JSON omits the Answer key.
 */
package guru.core.analytics.data.api.dns

import com.google.gson.annotations.SerializedName

data class IpResponse(
  @SerializedName("Answer") val answer: List<Answer>? = null,
)
