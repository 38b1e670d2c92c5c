package guru.core.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import analytics.network.AnalyticsNetwork
import app.prefs.CacheHolder
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.impl.ConnectionStateMonitor
import guru.core.analytics.impl.EventDispatcher
import guru.core.analytics.impl.EventEngine
import guru.core.analytics.impl.ProcessLifecycleMonitor
import guru.core.analytics.utils.ServerClock
import entity.EventRecord
import kotlin.concurrent.thread
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Robolectric keeps one class loader for all tests, so the library's process singletons outlive each
 * test's Application: [reset] puts them back to a fresh process (the files of the new app stay).
 */
object AnalyticsTestSupport {
    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    /** Also points the servers at [eventsUrl] and leaves the device [connected] or not. */
    fun reset(context: Context, eventsUrl: String = "http://localhost:9/", connected: Boolean = false) {
        setConnected(context, connected)
        // Both URLs get the same value, so one MockWebServer answers event uploads and
        // DNS-over-HTTPS queries alike.
        System.setProperty(AnalyticsNetwork.EVENTS_URL_PROPERTY, eventsUrl)
        System.setProperty(AnalyticsNetwork.DNS_URL_PROPERTY, eventsUrl)
        val impl = GuruAnalytics.getInstance()
        (field(impl.javaClass, "initialized").get(impl) as AtomicBoolean).set(false)
        (field(impl.javaClass, "dispatchers").get(impl) as MutableList<*>).removeAll { it !== EventDispatcher }
        // The previous engine is only cleared, not replaced, so its subscriptions cannot act on
        // this test's database or settings.
        field(impl.javaClass, "engine").get(impl)?.let { (field(EventEngine::class.java, "disposables").get(it) as CompositeDisposable).clear() }
        (field(EventDispatcher::class.java, "started").get(null) as AtomicBoolean).set(false)
        (field(EventDispatcher::class.java, "pendingEvents").get(null) as MutableCollection<*>).clear()
        (field(GuruAnalyticsDatabase::class.java, "instance").get(null) as GuruAnalyticsDatabase?)?.close()
        // The database was closed just above; clearing the instances makes the next getInstance or
        // getDatabase open new ones on this app's files.
        listOf(GuruAnalyticsDatabase::class.java, PreferencesManager::class.java, ProcessLifecycleMonitor::class.java)
            .forEach { field(it, "instance").set(null, null) }
        listOf("eventSender", "analyticsApi", "dnsService").forEach { field(AnalyticsNetwork::class.java, it).set(null, null) }
        field(AnalyticsNetwork::class.java, "timeOffset").set(null, Long.MAX_VALUE)
        CacheHolder.cache.evictAll()
        ServerClock.setServerTime(System.currentTimeMillis())
        // Ids 1 and 2 are the networks the upload tests report; losing both leaves
        // ConnectionStateMonitor with no network up.
        listOf(1, 2).forEach { ConnectionStateMonitor.onLost(ShadowNetwork.newInstance(it)) }
    }

    /** Sets whether the device reports a Wi-Fi connection (read when the daemon starts monitoring). */
    fun setConnected(context: Context, connected: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // Disconnected means capabilities with no transport at all.
        if (connected) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Waits until the engine's daemon start (scheduled on its single delay thread) has run. */
    fun awaitDaemon() {
        // The scheduler runs its tasks one after another, so this empty task ends only after the
        // daemon start queued before it.
        Single.just(0).subscribeOn(EventEngine.delayScheduler).blockingGet()
    }

    /**
     * Polls every 20 ms and throws IllegalStateException("timed out") after timeoutMs; a condition
     * already true returns at once.
     */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** (name, payload, state) of the stored events in the order stored. */
    fun stored(): List<Triple<String, String, Int>> =
        GuruAnalyticsDatabase.getDatabase().openHelper.readableDatabase
            .query("SELECT name, payload, state FROM event ORDER BY rowid").use { c ->
                generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getString(1), c.getInt(2)) else null }.toList()
            }

    /** Stores events named [names], each [ageMs] old, as the dispatcher would (off the main thread). */
    fun insert(context: Context, ageMs: Long, vararg names: String) {
        GuruAnalyticsDatabase.init(context)
        // join makes the rows present when insert returns.
        thread {
            names.forEach { name ->
                GuruAnalyticsDatabase.getDatabase().analyticsDao().insertEvent(
                    EventRecord(name, "s", """{"event_name":"$name"}""", "", 1, 0, System.currentTimeMillis() - ageMs, name, 10)
                )
            }
        }.join()
    }

    fun names() = stored().map { it.first }
}
