/*
 * Logs the input file's events, ids and properties through GuruAnalytics while the network has no
 * capabilities, then reads the event table directly to print what was stored. A MockWebServer
 * answers every request, gunzipping and printing each body. Once the rows reach the expected
 * count, the connection monitor is told a network is available, and the run waits for the table to
 * empty before printing the settings.
 */
package examples

import analytics.network.AnalyticsNetwork
import android.net.ConnectivityManager
import guru.core.analytics.GuruAnalytics
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.impl.ConnectionStateMonitor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.zip.GZIPInputStream
import kotlin.system.exitProcess

/**
 * Logs the lines of the input file through GuruAnalytics while offline, prints the stored events, then
 * comes online: the events go to a local events endpoint (MockWebServer), which prints each request
 * decompressed. Input lines (`#` starts a comment):
 *   event NAME [key=value ...]   (a whole number is an Int, a decimal a Double, else text)
 *   id SETTER VALUE              (SETTER: userId, customerId, appVersion, language, region, country)
 *   property NAME VALUE
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val server = MockWebServer()
        // Every request body is read as gzip and printed with the Content-Encoding header it was
        // sent with.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = GZIPInputStream(request.body.inputStream()).reader().readText()
                println("REQUEST ${request.method} ${request.path} ${request.getHeader("Content-Encoding")}: $body")
                return MockResponse()
            }
        }
        server.start()
        // Both URL properties get the server's root, and they are set before GuruAnalytics is
        // built below.
        System.setProperty(AnalyticsNetwork.EVENTS_URL_PROPERTY, server.url("/").toString())
        System.setProperty(AnalyticsNetwork.DNS_URL_PROPERTY, server.url("/").toString())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()) // offline

        val analytics = GuruAnalytics.Builder(app).build()
        // The wait below compares the row count with this. For example, two event lines make it 3.
        var logged = 1 // first_open
        // Text from '#' on is dropped before trimming, so "event buy # note" becomes "event buy".
        File(System.getProperty("example.input")).readLines().map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { line ->
            val words = line.split(Regex("\\s+"))
            when (words[0]) {
                "event" -> {
                    // Each word after the name becomes a parameter: "n=3 s=2.5 t=ab" gives Int 3,
                    // Double 2.5 and "ab". limit=2 keeps "a=b=c" as key a and value "b=c", and a
                    // word without '=' throws.
                    val params = words.drop(2).associate { word ->
                        val (key, text) = word.split("=", limit = 2)
                        key to (text.toIntOrNull() ?: text.toDoubleOrNull() ?: text)
                    }
                    // An event with no parameters passes null, not an empty map.
                    analytics.logEvent(words[1], key = params.ifEmpty { null })
                    logged++
                }
                "id" -> when (words[1]) {
                    "userId" -> analytics.setUserId(words[2])
                    "customerId" -> analytics.setCustomerId(words[2])
                    "appVersion" -> analytics.setAppVersion(words[2])
                    "language" -> analytics.setLanguage(words[2])
                    "region" -> analytics.setRegion(words[2])
                    "country" -> analytics.setCountry(words[2])
                    else -> error("unknown id setter: $line")
                }
                "property" -> analytics.setUserProperty(words[1], words.getOrNull(2))
                else -> error("unknown line: $line")
            }
        }

        // Polls every 50 ms. If fewer rows than counted are ever stored, it keeps waiting.
        while (stored().size < logged) Thread.sleep(50)
        println("STORED ${stored().size} events:")
        stored().forEach { (name, payload) -> println("  $name $payload") }

        println("ONLINE")
        ConnectionStateMonitor.onAvailable(ShadowNetwork.newInstance(1))
        // Waits until the event table holds no rows at all.
        while (stored().isNotEmpty()) Thread.sleep(50)
        println("SETTINGS ${analytics.settings}")
        server.shutdown()
    }

    /**
     * Rows come back in rowid order. The sequence ends at the first failed moveToNext, and use
     * closes the cursor.
     */
    private fun stored(): List<Pair<String, String>> =
        GuruAnalyticsDatabase.getDatabase().openHelper.readableDatabase
            .query("SELECT name, payload FROM event ORDER BY rowid").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("example.input", args.firstOrNull() ?: error("usage: AnalyticsExample FILE"))
            val result = JUnitCore.runClasses(AnalyticsExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
