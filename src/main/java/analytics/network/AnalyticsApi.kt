/*
 * Declares the Retrofit endpoint that POSTs a prebuilt request body to the relative path event,
 * plus a factory that builds it from a configured Retrofit.
 */
package analytics.network

import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

internal interface AnalyticsApi {
    @POST("event")
    fun postEvent(@Body requestBody: RequestBody): Single<Unit>

    object Factory {
        fun create(retrofit: Retrofit): AnalyticsApi {
            return retrofit.create(AnalyticsApi::class.java)
        }
    }
}
