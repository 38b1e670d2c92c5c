/*
 * Builds and caches the HTTP stack that uploads analytics events, and a separate DNS-over-HTTPS
 * client. Each getter creates its object on the first call while holding a lock on this object,
 * then reuses it. getSender wraps the lazily created AnalyticsApi in a GzipEventSender. Event
 * calls pass through three interceptors in order: cacheInterceptor, then requestInterceptor, then
 * logging, so cache headers are added to a response the inner interceptors have already rewritten.
 * requestInterceptor also feeds round-trip timing into ServerClock and keeps the estimate from the
 * fastest exchange seen. Exceptions inside these interceptors do not propagate; they become
 * synthetic status-1 responses carrying a small JSON error body.
 */
package analytics.network

import android.content.Context
import android.os.SystemClock
import app.logging.LoggingInterceptor
import guru.core.analytics.data.api.dns.CustomDns
import guru.core.analytics.data.api.dns.GoogleDnsApi
import guru.core.analytics.data.api.logging.Level
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.GsonUtil
import guru.core.analytics.utils.DeviceInfoUtils
import guru.core.analytics.utils.ServerClock
import okhttp3.Dispatcher
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Converter
import java.util.concurrent.TimeUnit

internal object AnalyticsNetwork {

    @Volatile
    private var eventSender: EventSender? = null
    @Volatile
    private var analyticsApi: AnalyticsApi? = null
    @Volatile
    private var dnsService: GoogleDnsApi? = null


    var enabled = false

    /** System properties that point the events and DNS-over-HTTPS base URLs elsewhere (runs and tests: this machine). */
    const val EVENTS_URL_PROPERTY = "guru.analytics.events.url"
    const val DNS_URL_PROPERTY = "guru.analytics.dns.url"

    /**
     * Only the first call's Context is used; later calls return the stored client whatever Context
     * they pass.
     */
    fun getDnsService(context: Context): GoogleDnsApi {
        synchronized(this) {
            return dnsService ?: createDnsApi(context).apply {
                dnsService = this
            }
        }
    }

    private fun getAnalyticsApi(context: Context): AnalyticsApi {
        synchronized(this) {
            return analyticsApi ?: createCollectApi(context).apply {
                analyticsApi = this
            }
        }
    }

    /**
     * createSender calls getAnalyticsApi, which takes this same lock again; this works because JVM
     * monitors are reentrant.
     */
    fun getSender(context: Context): EventSender {
        synchronized(this) {
            return eventSender ?: createSender(context).apply {
                eventSender = this
            }
        }
    }


    private fun cacheInterceptor(context: Context) = Interceptor { chain ->
        try {
            val response = chain.proceed(chain.request())
            // Headers from the server win; otherwise the response may be reused for 300 s online,
            // or served from cache up to 2,419,200 s (28 days) stale when offline.
            if (response.headers.names().contains("Cache-Control")) {
                response.newBuilder().build()
            } else {
                val maxAge = 60 * 5
                if (DeviceInfoUtils.isNetworkConnected(context)) {
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=$maxAge")
                            .build()
                } else {
                    val maxStale = 60 * 60 * 24 * 28
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                            .build()
                }
            }
        } catch (e: Exception) {
            if (EventHandler.INSTANCE.isEnabled) {
                val params = mapOf(
                    "message" to e.message,
                    "cause" to e.cause?.toString(),
                    "stackTrace" to e.stackTrace.contentToString())
                EventHandler.INSTANCE.notifyListeners(AnalyticsCode.ERROR_CACHE_CONTROL, params)
            }
            // The exception is turned into a status-1 response instead of being rethrown, so the
            // call completes with an unsuccessful response rather than an IOException.
            errorResponse(e, chain.request())
        }
    }

    /**
     * Smallest half round trip, in milliseconds, used so far to set the clock; starting at
     * Long.MAX_VALUE means the first response with a Date header is always accepted.
     */
    private var timeOffset = Long.MAX_VALUE

    /**
     * This is a getter, so each access builds a new Interceptor, but every instance shares
     * timeOffset.
     */
    private val requestInterceptor
        get() = Interceptor { chain ->
            val request = chain.request()
            // Read before proceeding, so the measured round trip includes everything further down
            // the chain, logging included.
            val time = SystemClock.elapsedRealtime()
            val newRequest = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Content-Encoding", "gzip")
                .addHeader("x_event_type", "event")
                .build()
            try {
                chain.proceed(newRequest).run {
                    // 校准服务器时间相关
                    val offset = (SystemClock.elapsedRealtime() - time) / 2
                    updateServerOffset(offset, headers)
                    // Only 2xx responses keep their body; any other status is replaced by
                    // wrapResponse.
                    if (isSuccessful) {
                        decodeBody(this)
                    } else {
                        // 返回自定义的错误json
                        wrapResponse(this)
                    }
                }
            } catch (e: Exception) {
                if (EventHandler.INSTANCE.isEnabled) {
                    val params = mapOf(
                        "message" to e.message,
                        "cause" to e.cause?.toString(),
                        "stackTrace" to e.stackTrace.contentToString())
                    EventHandler.INSTANCE.notifyListeners(AnalyticsCode.ERROR_API, params)
                }
                errorResponse(e, newRequest)
            }
        }

    private fun updateServerOffset(offset: Long, headers: Headers?) {
        // Example: a 400 ms round trip gives offset 200; with Date 12:00:00 the clock is set to
        // 12:00:00.200, and only a later exchange faster than 400 ms replaces it.
        if (headers != null && offset < timeOffset) {
            val serverDate = headers.getDate("Date")
            if (serverDate != null) {
                val serverTimestamp = serverDate.time
                ServerClock.setServerTime(serverTimestamp + offset)
                timeOffset = offset
            }
        }
    }

    private fun buildClient(
            context: Context,
            readTimeoutSeconds: Long = 30,
            writeTimeoutSeconds: Long = 30
    ): OkHttpClient {
        return OkHttpClient.Builder()
                .dispatcher(Dispatcher().apply {
                    // Allows up to 128 concurrent calls in total but only 10 to one host; connect
                    // timeout is fixed at 20 s, while read and write default to 30 s.
                    maxRequests = 128
                    maxRequestsPerHost = 10
                })
                .dns(CustomDns(context))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(cacheInterceptor(context))
                .addInterceptor(requestInterceptor)
                .addInterceptor(createLoggingInterceptor())
                .build()
    }

    private fun createCollectApi(context: Context): AnalyticsApi {
        // A system property overrides the base URL; the RxJava2 adapter is what lets postEvent
        // return a Single.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(EVENTS_URL_PROPERTY) ?: "https://events.analytics.example/")
            .client(buildClient(context))
            .addConverterFactory(createGsonConverter())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return AnalyticsApi.Factory.create(retrofit)
    }

    private fun createSender(context: Context): EventSender {
        return GzipEventSender(getAnalyticsApi(context))
    }

    private fun createDnsApi(context: Context): GoogleDnsApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(DNS_URL_PROPERTY) ?: "https://dns.google.com/")
            .client(createHttpClient(context))
            .addConverterFactory(createGsonConverter())
            .build()
        return GoogleDnsApi.Factory.create(retrofit)
    }

    private fun createGsonConverter(): Converter.Factory {
        return GsonConverterFactory.create(GsonUtil.gson())
    }

    private fun createHttpClient(context: Context): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(cacheInterceptor(context))
        builder.addInterceptor(createLoggingInterceptor())
        return builder.build()
    }

    private fun createLoggingInterceptor(): Interceptor {
        return LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .setMaxLength(4)
            .setRequestTag("AnalyticsRequest")
            .setResponseTag("AnalyticsResponse")
            .build()
    }

    /**
     * Status 1 falls outside 200..299, so Retrofit reports the call as failed; the JSON carries
     * code -1 and the exception message.
     */
    private fun errorResponse(e: Exception, request: Request): Response {
        val error =
            "{\"code\": " + -1 + ", \"msg\": \"" + e.message + "\", \"data\": null}"
        val body = error.toResponseBody()
        return Response.Builder()
            .code(1)
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .message("Response.error()")
            .body(body)
            .build()
    }

    private fun wrapResponse(response: Response): Response {
        val error = "{\"code\": " + response.code + ", \"msg\": \"" + response.message + "\", \"data\": null}"
        val body = error.toResponseBody()
        // Closes the original body; the returned response gets the new in-memory body built above.
        response.close()
        if (EventHandler.INSTANCE.isEnabled) {
            val params = mapOf(
                "code" to response.code,
                "message" to response.message)
            EventHandler.INSTANCE.notifyListeners(AnalyticsCode.ERROR_RESPONSE, params)
        }
        return response.newBuilder()
            .code(1)
            .body(body)
            .build()
    }

    private fun decodeBody(response: Response): Response {
        val body = response.body
        // string() reads and closes the body, so a new body is rebuilt from the text with the
        // original content type; a null body stays null.
        val bodyStr = body?.string()
        val newBody = bodyStr?.toResponseBody(body!!.contentType())
        return response.newBuilder()
            .body(newBody)
            .build()
    }
}
