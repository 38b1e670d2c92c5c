/*
 * Exercises the analytics library end to end under Robolectric: building the singleton, checking
 * and storing logged events, attaching ids and properties, first_open and foreground time, expiry
 * of old events, the preferences store and the file log tree. Each test starts from setUp's reset,
 * which returns the library's process singletons to a fresh process while the app's files stay. A
 * test can therefore call reset again mid-way to act as a restart of the same install. Results are
 * read straight from the event table through stored() and names(), and waitFor polls because
 * storing happens off the test thread.
 */
package guru.core.analytics

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.util.Log
import app.prefs.CacheHolder
import app.prefs.PreferenceStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import guru.core.analytics.AnalyticsTestSupport.awaitDaemon
import guru.core.analytics.AnalyticsTestSupport.names
import guru.core.analytics.AnalyticsTestSupport.stored
import guru.core.analytics.AnalyticsTestSupport.waitFor
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.data.store.EventStoreHelper
import guru.core.analytics.log.PersistentTree
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class GuruAnalyticsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AnalyticsTestSupport.reset(app)

    /**
     * Parses the payload of the last stored event with that name, so a name logged twice yields
     * its newest copy; throws when none is stored.
     */
    private fun payload(name: String): JsonObject =
        JsonParser.parseString(stored().last { it.first == name }.second).asJsonObject

    /**
     * Each entry under params is an object keyed by its value type, such as string_value or
     * int_value.
     */
    private fun JsonObject.param(key: String) = getAsJsonObject("params").getAsJsonObject(key)

    @Test
    fun firstBuildConfiguresAndLaterBuildsChangeNothing() {
        // Debug mode is on here and off in the second build, so the test can see which
        // configuration sticks.
        val analytics = GuruAnalytics.Builder(app).setDebugMode(true).build()
        // Device info is filled in during build, so appId is readable at once without waiting.
        assertEquals(app.packageName, EventStoreHelper.getDeviceInfo()["appId"])
        waitFor { "first_open" in names() }
        // A later build returns the same instance rather than a new or reconfigured one.
        assertSame(analytics, GuruAnalytics.Builder(app).setDebugMode(false).build())
        assertTrue(analytics.isInitialized) // the impl answers with the first build's debug flag
    }

    @Test
    fun logEventChecksNamesAndStoresPayload() {
        val analytics = GuruAnalytics.Builder(app).build()
        // Rejected: empty, a leading digit, a hyphen, a space, 129 characters, and the plain name
        // test.
        listOf("", "1st", "a-b", "a b", "x".repeat(129), "test").forEach { name ->
            assertThrows(IllegalArgumentException::class.java) { analytics.logEvent(name) }
        }
        // A property name of 25 characters is rejected.
        assertThrows(IllegalArgumentException::class.java) { analytics.setUserProperty("p".repeat(25), "v") }
        // The positional arguments land as item_category, item_name and value, and each map entry
        // becomes a param typed by its Kotlin type: Int to int_value, Double to double_value,
        // String to string_value.
        analytics.logEvent("level_end", "shop", "sword", 3, mapOf("score" to 7, "ratio" to 0.5, "mode" to "hard"))
        // 128 characters is accepted, one below the rejected 129.
        analytics.logEvent("a".repeat(128))
        // Events are stored in the order logged, so once this later event is in the table
        // level_end is there too.
        waitFor { "a".repeat(128) in names() }
        val event = payload("level_end")
        assertEquals("level_end", event["event_name"].asString)
        assertTrue(event["event_timestamp"].asLong > 0)
        assertEquals("shop", event.param("item_category")["string_value"].asString)
        assertEquals("sword", event.param("item_name")["string_value"].asString)
        assertEquals(3, event.param("value")["int_value"].asInt)
        assertEquals(7, event.param("score")["int_value"].asInt)
        assertEquals(0.5, event.param("ratio")["double_value"].asDouble, 0.0)
        assertEquals("hard", event.param("mode")["string_value"].asString)
        // screen_name is present even though the call did not pass it.
        assertTrue(event.param("screen_name").has("string_value"))
    }

    @Test
    fun eventsLoggedBeforeTheDispatcherStartsGoFirst() {
        val analytics = GuruAnalytics.Builder(app).setRetryDelayMillis(1).build() // start delay, in seconds
        // These two are logged before the dispatcher has started, which with a start delay of one
        // second leaves them held in memory.
        analytics.logEvent("e1")
        analytics.logEvent("e2")
        Thread.sleep(300)
        // After 300 ms, still inside the one second delay, nothing has been stored.
        assertEquals(emptyList<String>(), names())
        waitFor { "first_open" in names() }
        analytics.logEvent("e3")
        waitFor { "e3" in names() }
        // The held events are written first, ahead of first_open, and events logged afterwards
        // follow in order.
        assertEquals(listOf("e1", "e2", "first_open", "e3"), names())
    }

    @Test
    fun settersReachTheNextStoredEvent() {
        val analytics = GuruAnalytics.Builder(app).build()
        analytics.setUserId("ad1")
        analytics.setCustomerId("adj1")
        analytics.setAppVersion("dev1")
        analytics.setLanguage("fb1")
        analytics.setRegion("lobby")
        analytics.setCountry("u1")
        analytics.setUserProperty("tier", "gold")
        analytics.logEvent("after_ids")
        waitFor { "after_ids" in names() }
        val event = payload("after_ids")
        val ids = event.getAsJsonObject("user_ids")
        // Each setter's value is expected under the user_ids key paired with it here, for example
        // setUserId's ad1 under adId.
        listOf("adId" to "ad1", "adjustId" to "adj1", "deviceId" to "dev1", "firebaseId" to "fb1", "uid" to "u1")
            .forEach { (key, value) -> assertEquals(key, value, ids[key].asString) }
        // setRegion's value shows up as the screen_name param.
        assertEquals("lobby", event.param("screen_name")["string_value"].asString)
        assertEquals("gold", event.getAsJsonObject("user_properties")["tier"].asString)
    }

    @Test
    fun firstOpenOnceAndForegroundTime() {
        val analytics = GuruAnalytics.Builder(app).build()
        waitFor { "first_open" in names() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        Thread.sleep(200) // the monitor reads the start time on its own thread
        // Advancing the main looper five seconds while the activity is resumed gives the app five
        // seconds in the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Leaving the foreground stores an fg event whose duration param is in milliseconds, so
        // five seconds must reach 5000.
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { "fg" in names() }
        assertTrue(payload("fg").param("duration")["int_value"].asInt >= 5000)

        AnalyticsTestSupport.reset(app) // a new process of the same install
        GuruAnalytics.Builder(app).build()
        awaitDaemon()
        // The old reference still works after the restart because a build returns the one process
        // instance.
        analytics.logEvent("marker")
        waitFor { "marker" in names() }
        // first_open is not logged again, as the stored first-open flag survives in the app's
        // files across reset.
        assertEquals(1, names().count { it == "first_open" })
        // The local event count also survives the restart.
        assertEquals(3, analytics.settings.localEventCount)
    }

    @Test
    fun expiredEventsAreDeletedAndCounted() {
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        AnalyticsTestSupport.insert(app, 8 * day, "old")
        AnalyticsTestSupport.insert(app, 5 * day, "five_days")
        // setBatchSize is configure's eventExpiredInDays: 3 is raised to the 7 day minimum
        val analytics = GuruAnalytics.Builder(app).setBatchSize(3).build()
        // Polls until exactly one deletion is counted.
        waitFor { analytics.settings.deletedEventCount == 1 }
        // Against the seven day minimum, the eight-day-old event is past it and deleted while the
        // five-day-old one is kept.
        assertFalse("old" in names())
        assertTrue("five_days" in names())
    }

    @Test
    fun preferencesReadAndWriteThroughTheStore() {
        val prefs = PreferencesManager.getInstance(app)
        // A fresh store reports first open as true and zero events uploaded.
        assertEquals(true, prefs.isFirstOpen)
        assertEquals(0, prefs.eventCountUploaded)
        prefs.eventCountUploaded = 5
        prefs.isFirstOpen = false
        // The new value reads back at once, before the write reaches the file.
        assertEquals(5, prefs.eventCountUploaded)
        Single.just(0).subscribeOn(PreferenceStore.scheduler).blockingGet() // written on the store's thread
        // The store is backed by the guru_analytics SharedPreferences file.
        val file = app.getSharedPreferences("guru_analytics", 0)
        assertEquals(5, file.getInt("event_count_uploaded", -1))
        AnalyticsTestSupport.reset(app) // restart: a new store with an empty cache
        // reset evicts the cache, so the reads below must come from the file.
        assertEquals(0, CacheHolder.cache.size())
        assertEquals(5, PreferencesManager.getInstance(app).eventCountUploaded)
        assertEquals(false, PreferencesManager.getInstance(app).isFirstOpen)
    }

    @Test
    fun persistentTreeWritesMainAndEventLogs() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val tree = PersistentTree(app)
        tree.log2(Log.INFO, "Tag", "hello main", null)
        // Priority 10000 is not an android.util.Log level; such lines go to event.dat as bare text
        // and stay out of main.log.
        tree.log2(10000, null, "an event line", null)
        val dir = tree.getStorageDir()
        // The tree and the library resolve the same storage directory.
        assertEquals(dir, GuruAnalytics.getInstance().getStorageDir(app))
        assertTrue(dir.path.endsWith("guru_analytics/logs"))
        val main = File(dir, "main.log.0").readText()
        // Main log lines carry a date, the level name and the bracketed tag before the message.
        assertTrue(main, Regex("""\d{4}-\d\d-\d\d .*INFO \[Tag] hello main""").containsMatchIn(main))
        assertFalse(main.contains("an event line"))
        assertEquals("an event line\n", File(dir, "event.dat.0").readText())
        // zipLogs packs the directory with its files under logs/ in the archive.
        val entries = ZipFile(tree.zipLogs()!!).use { zip -> zip.entries().toList().map { it.name } }
        assertTrue(entries.toString(), "logs/main.log.0" in entries && "logs/event.dat.0" in entries)
    }
}
