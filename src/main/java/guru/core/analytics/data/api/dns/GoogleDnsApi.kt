/*
 * Retrofit API for an HTTP DNS resolver: resolveName sends GET resolve?name=<host> relative to the
 * given Retrofit's base URL.
 */
package guru.core.analytics.data.api.dns

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleDnsApi {
  @GET("resolve")
  suspend fun resolveName(@Query("name") hostname: String): IpResponse

  object Factory {
    fun create(retrofit: Retrofit): GoogleDnsApi {
      return retrofit.create(GoogleDnsApi::class.java)
    }
  }
}
