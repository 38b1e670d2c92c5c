/*
 * Checks the upload path against a MockWebServer that the library's event and DNS addresses point
 * to: batching and immediate uploads, waiting for connectivity, keeping events when the server
 * fails, error bodies turned into JSON, the server clock, the background worker and the DNS
 * fallback. The answer lambda decides each response and may be swapped mid-test. uploaded() takes
 * the next request and lists its event names, so each expected upload is paired with one
 * takeRequest. setUp marks first open as done so no first_open event mixes into the uploads.
 */
package guru.core.analytics.impl

import analytics.network.AnalyticsNetwork
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import guru.core.analytics.AnalyticsTestSupport
import guru.core.analytics.AnalyticsTestSupport.awaitDaemon
import guru.core.analytics.AnalyticsTestSupport.names
import guru.core.analytics.AnalyticsTestSupport.stored
import guru.core.analytics.AnalyticsTestSupport.waitFor
import guru.core.analytics.GuruAnalytics
import guru.core.analytics.data.api.dns.CustomDns
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.utils.ServerClock
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import options.EventOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowSystemClock
import retrofit2.HttpException
import java.net.UnknownHostException
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import java.util.zip.GZIPInputStream
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /**
     * Volatile because the server calls it from its own threads while the test reassigns it.
     */
    @Volatile
    private var answer: () -> MockResponse = { MockResponse() }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer()
        }
        server.start()
        // Reset points both the event and DNS URLs at this server and reports Wi-Fi as connected.
        AnalyticsTestSupport.reset(app, server.url("/").toString(), connected = true)
        PreferencesManager.getInstance(app).isFirstOpen = false
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Bodies are sent gzip-compressed, so they are inflated before parsing.
     */
    private fun body(request: RecordedRequest): JsonObject =
        JsonParser.parseString(GZIPInputStream(request.body.inputStream()).reader().readText()).asJsonObject

    /**
     * Waits up to five seconds for the next request; if none comes the !! throws.
     */
    private fun uploaded(): List<String> =
        body(server.takeRequest(5, SECONDS)!!).getAsJsonArray("events").map { it.asJsonObject["event_name"].asString }

    /**
     * Sends a raw body straight through the sender, bypassing the event store, so the test sees
     * its responses and errors directly.
     */
    private fun send() = AnalyticsNetwork.getSender(app).send("{}").blockingGet()

    @Test
    fun uploadsOnBatchCountAndOnModeZero() {
        // With a batch limit of 2, b1 alone waits and b2 fills the batch.
        val analytics = GuruAnalytics.Builder(app).setSampleRate(2).build() // configure's batchLimit
        awaitDaemon()
        analytics.logEvent("b1")
        // 300 ms with no request shows one event is below the batch size.
        assertNull(server.takeRequest(300, MILLISECONDS))
        analytics.logEvent("b2")
        val request = server.takeRequest(5, SECONDS)!!
        assertEquals("POST /event HTTP/1.1", request.requestLine)
        assertEquals("gzip", request.getHeader("Content-Encoding"))
        assertEquals("event", request.getHeader("x_event_type"))
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        val json = body(request)
        // The body wraps the events array with version 10 and the device info.
        assertEquals(10, json["version"].asInt)
        assertEquals(app.packageName, json.getAsJsonObject("deviceInfo")["appId"].asString)
        assertEquals(listOf("b1", "b2"), json.getAsJsonArray("events").map { it.asJsonObject["event_name"].asString })
        // Option 0 sends the event on its own at once, without waiting for a full batch.
        analytics.logEvent("now", eventOptions = EventOptions(0))
        assertEquals(listOf("now"), uploaded())
        // Uploaded events leave the table, and the count of 3 covers b1, b2 and now.
        waitFor { stored().isEmpty() && analytics.settings.uploadEventCount == 3 }
    }

    @Test
    fun waitsForTheConnectionThenSplitsIntoBatches() {
        AnalyticsTestSupport.setConnected(app, false)
        val analytics = GuruAnalytics.Builder(app).setSampleRate(2).build()
        awaitDaemon()
        // Even option 0 events are only stored while offline.
        listOf("e1", "e2", "e3").forEach { analytics.logEvent(it, eventOptions = EventOptions(0)) }
        waitFor { names().size == 3 }
        assertNull(server.takeRequest(300, MILLISECONDS))
        ConnectionStateMonitor.onAvailable(ShadowNetwork.newInstance(1))
        // On reconnect the three waiting events go out in batches of at most two: e1 and e2, then
        // e3.
        assertEquals(listOf(listOf("e1", "e2"), listOf("e3")), listOf(uploaded(), uploaded()))
        waitFor { stored().isEmpty() }
        ConnectionStateMonitor.onAvailable(ShadowNetwork.newInstance(2))
        // With the second network still counted, e4 uploads at once.
        ConnectionStateMonitor.onLost(ShadowNetwork.newInstance(1)) // another network is still up
        analytics.logEvent("e4", eventOptions = EventOptions(0))
        assertEquals(listOf("e4"), uploaded())
    }

    @Test
    fun failedUploadKeepsEventsAndErrorsBecomeJson() {
        answer = { MockResponse().setResponseCode(500) }
        val analytics = GuruAnalytics.Builder(app).build()
        awaitDaemon()
        analytics.logEvent("f1", eventOptions = EventOptions(0))
        assertEquals(listOf("f1"), uploaded())
        // After the 500, f1 remains stored with state 0.
        waitFor { stored().map { it.first to it.third } == listOf("f1" to 0) } // waiting again
        // Failed uploads add nothing to the uploaded count.
        assertEquals(0, analytics.settings.uploadEventCount)
        val error = assertThrows(HttpException::class.java) { send() }
        // The error body is replaced by JSON carrying the status code and reason.
        assertEquals("""{"code": 500, "msg": "Server Error", "data": null}""", error.response()!!.errorBody()!!.string())
        // Takes the request made by send(), so the next uploaded() reads the event upload.
        server.takeRequest()

        answer = { MockResponse() }
        analytics.logEvent("f2", eventOptions = EventOptions(0))
        // The retried f1 goes out together with f2.
        assertEquals(listOf("f1", "f2"), uploaded())
        waitFor { stored().isEmpty() }

        server.shutdown()
        val failed = assertThrows(HttpException::class.java) { send() }
        // With no server to reach, the JSON body carries code -1.
        assertTrue(failed.response()!!.errorBody()!!.string().startsWith("""{"code": -1, "msg": """))
    }

    @Test
    fun serverClockFollowsTheFastestRoundTrip() {
        answer = { MockResponse().setHeader("Date", "Wed, 15 Jan 2020 10:00:00 GMT") }
        send()
        // The first Date header in epoch milliseconds; the clock may be off it by up to five
        // seconds.
        val date = 1579082400000L
        assertTrue(abs(ServerClock.now() - date) < 5000)
        answer = {
            ShadowSystemClock.advanceBy(Duration.ofMillis(400)) // a slower round trip
            MockResponse().setHeader("Date", "Tue, 15 Jan 2030 10:00:00 GMT")
        }
        // This round trip is 400 ms slower, so its later date is ignored and the clock stays on
        // the first sample.
        send()
        assertTrue(abs(ServerClock.now() - date) < 5000)
    }

    @Test
    fun workerDeletesExpiredEventsAndUploadsTheRest() {
        AnalyticsTestSupport.insert(app, 8 * 24 * 3600 * 1000L, "old")
        AnalyticsTestSupport.insert(app, 0, "fresh")
        // Runs the worker directly, without WorkManager scheduling it.
        val worker = TestListenableWorkerBuilder<AnalyticsWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertEquals(listOf("fresh"), uploaded())
        // old is deleted as expired and fresh leaves the table after its upload, so nothing
        // remains.
        assertEquals(emptyList<String>(), names())
        assertEquals(1, PreferencesManager.getInstance(app).eventCountDeleted)
    }

    @Test
    fun customDnsFallsBackToDnsOverHttps() {
        // A DNS-over-HTTPS JSON answer: a type 5 alias record from a. to b., then a type 1 address
        // record for b.
        answer = { MockResponse().setBody("""{"Answer":[{"name":"a.","type":5,"data":"b."},{"name":"b.","type":1,"data":"10.0.0.7"}]}""") }
        val dns = CustomDns(app)
        // Names the system can resolve are answered without the fallback.
        assertTrue(dns.lookup("localhost").all { it.isLoopbackAddress })
        // An unresolvable name goes to the server's /resolve endpoint and the address record's
        // data is returned.
        assertEquals(listOf("10.0.0.7"), dns.lookup("nohost.invalid").map { it.hostAddress })
        assertEquals("/resolve?name=nohost.invalid", server.takeRequest().path)
        answer = { MockResponse().setBody("{}") }
        // An answer without records, or an HTTP error, ends in UnknownHostException.
        assertThrows(UnknownHostException::class.java) { dns.lookup("nohost.invalid") }
        answer = { MockResponse().setResponseCode(500) }
        assertThrows(UnknownHostException::class.java) { dns.lookup("nohost.invalid") }
    }
}
