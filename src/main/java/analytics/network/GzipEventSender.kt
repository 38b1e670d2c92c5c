/*
 * Gzip-compresses the event JSON and posts the bytes through AnalyticsApi, returning the Retrofit
 * Single.
 */
package analytics.network

import guru.core.analytics.utils.GzipUtils
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class GzipEventSender(private val api: AnalyticsApi) : EventSender {
    override fun send(json: String): Single<Unit> {
        val gzip =
            GzipUtils.compress(json) ?: return Single.error(IllegalArgumentException("param json is null or gzip fail"))
        val requestBody = gzip.toRequestBody("application/json".toMediaType())
        return api.postEvent(requestBody)
    }
}
