/*
 * Sets up the analytics pipeline once, then feeds it events and user properties. configure()
 * plants an optional log tree, initialises the database, starts the lifecycle monitor and collects
 * device info. It then builds an EventEngine with defaulted limits, schedules its upload daemon
 * and can enqueue a periodic WorkManager job. logEvent() and setUserProperty() check names on the
 * caller's thread, then hand the work to a single-thread executor that passes it to every
 * EventSender in dispatchers. Until configure() adds the engine, only EventDispatcher receives
 * events.
 */
package guru.core.analytics.impl

import android.content.Context

import androidx.annotation.RequiresPermission
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import entity.EngineStats

import options.EventOptions

import guru.core.analytics.GuruAnalytics
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.data.store.EventInfoStore
import guru.core.analytics.data.store.EventStoreHelper
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.log.PersistentTree
import guru.core.analytics.utils.NameValidator
import guru.core.analytics.utils.SystemProperties

import analytics.network.AnalyticsNetwork

import logging.AppLog

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class GuruAnalyticsImpl: GuruAnalytics() {

    private val initialized = AtomicBoolean(false)

    companion object {
        val reservedEventNames = setOf("test")
        val version = "0.2.1.0"
    }

    private var debugEnabled = false

    private var engine: EventEngine? = null
    override val settings: EngineStats
        get() = engine?.getCountStats() ?: EngineStats()

    /**
     * A single thread runs dispatch and property tasks one at a time, in submission order, off the
     * caller's thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Starts with only EventDispatcher, and configure() appends the engine. Because the list is
     * copy-on-write, a forEach on the executor thread walks a snapshot while configure() adds to
     * it.
     */
    private val dispatchers = CopyOnWriteArrayList<EventSender>(listOf(
        EventDispatcher,
    ))

    @RequiresPermission(allOf = [android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE])
    override fun configure(
        context: Context,
        batchLimit: Int?,
        uploadPeriodInSecond: Long?,
        startUploadDelayInSecond: Long?,
        eventExpiredInDays: Int?,
        debug: Boolean,
        forceDebugLog: Boolean,
        handlerEnabled: Boolean,
        initAnalyticsPeriodic: Boolean,
    ) {
        // Only the call that flips initialized from false to true runs the setup; later calls
        // return at once and their arguments are ignored.
        initialized.takeIf { it.compareAndSet(false, true) }?.let {
            val eventHandler = EventHandler.INSTANCE
            eventHandler.isEnabled = handlerEnabled

            // The persistent log tree is planted when the debug.guru.analytics.app system property
            // equals this app's package name, or when forceDebugLog is set.
            if (SystemProperties.get("debug.guru.analytics.app") == context.packageName || forceDebugLog) {
                AppLog.plant(PersistentTree(context, debug))
            }

            this.debugEnabled = debug

            AppLog.d("[$version]initialize batchLimit:$batchLimit uploadPeriodInSecond:$uploadPeriodInSecond startUploadDelayInSecond:$startUploadDelayInSecond eventExpiredInDays:$eventExpiredInDays debug:$debug")

            GuruAnalyticsDatabase.init(context.applicationContext)
            ProcessLifecycleMonitor.getInstance().start()

            EventStoreHelper.collectDeviceInfo(context)

            AnalyticsNetwork.enabled = debug

            // Nulls fall back to a batch of 25, a 60-second period and 7 days. Expiry is also
            // raised to at least 7, so 3 becomes 7 while 30 stays 30.
            val engine = EventEngine(context, batchLimit?:25, uploadPeriodInSecond?:60, (eventExpiredInDays?:7).coerceAtLeast(7))
            engine.scheduleUploadDaemon(startUploadDelayInSecond)
            // From here on, each event and property goes to both EventDispatcher and the engine.
            dispatchers.add(engine)
            this.engine = engine

            if (initAnalyticsPeriodic) {
                initAnalyticsPeriodic(context)
            }
            if (eventHandler.isEnabled) {
                // Listeners receive the arguments as passed, so nulls stay null here rather than
                // showing the defaults used above.
                val params = mapOf(
                    "version_code" to version,
                    "batchLimit" to batchLimit,
                    "uploadPeriodInSecond" to uploadPeriodInSecond,
                    "startUploadDelayInSecond" to startUploadDelayInSecond,
                    "eventExpiredInDays" to eventExpiredInDays,
                    "debug" to debug
                )
                eventHandler.notifyListeners(
                    AnalyticsCode.STATE_INITIALIZED,
                    map = params)
            }
        }
    }

    override val isInitialized: Boolean get() = debugEnabled

    override fun logEvent(
        eventName: String,
        category: String?,
        label: String?,
        value: Int?,
        map: Map<String, Any>?,
        options: EventOptions
    ) {
        // A name must be non-blank, at most 128 characters long, start with an ASCII letter and
        // pass NameValidator.isValidName. For example, "1open" fails on its first character. The
        // exception reaches the caller and nothing is queued.
        if (eventName.isBlank() || eventName.length > 128 ||
            !NameValidator.isAsciiLetter(eventName[0]) || !NameValidator.isValidName(eventName))
            throw IllegalArgumentException("name${eventName} must contain 1 to 128 alphanumeric characters.")

        if (eventName in reservedEventNames) throw IllegalArgumentException("Event name($eventName) is reserved and cannot be used")

        val eventItem = EventItem(eventName, category, label, value, map)
        enqueueEvent(eventItem, options)
    }

    override fun setUserId(adId: String) {
        EventInfoStore.setAdId(adId)
        AppLog.d("setAdId:$adId")
    }

    override fun setCustomerId(adjustId: String) {
        EventInfoStore.setAdjustId(adjustId)
        AppLog.d("setAdjustId:$adjustId")
    }

    override fun setAppVersion(deviceId: String) {
        EventInfoStore.setDeviceId(deviceId)
        AppLog.d("setDeviceId:$deviceId")
    }

    override fun setLanguage(firebaseId: String) {
        EventInfoStore.setFirebaseId(firebaseId)
        AppLog.d("setFirebaseId:$firebaseId")
    }

    override fun setRegion(screenName: String) {
        EventInfoStore.setScreen(screenName)
        AppLog.d("setScreen:$screenName")
    }

    override fun setCountry(uid: String) {
        EventInfoStore.setUid(uid)
        AppLog.d("setUid:$uid")
    }

    override fun setUserProperty(key: String, value: String?) {
        // Keys follow the same rules as event names but with a 24-character limit, and a null
        // value is passed on as an empty string.
        if (key.isBlank() || key.length > 24 || !NameValidator.isAsciiLetter(key[0]) || !NameValidator.isValidName(key))
            throw IllegalArgumentException("name${key} must contain 1 to 24 alphanumeric characters.")
        enqueueProperty(key, value.orEmpty())
    }

    override fun getStorageDir(context: Context): File? {
        // Any Throwable from building the PersistentTree or reading its directory yields null
        // instead of propagating.
        return try { PersistentTree(context).getStorageDir() } catch (e: Throwable) { null }
    }

    private fun enqueueEvent(item: EventItem, options: EventOptions) {
        AppLog.tag("GuruAnalytics").d("deliverEvent ${item.eventName}!")
        executor.execute {
            // Senders are called in list order, so EventDispatcher always sees each event before
            // the engine does.
            dispatchers.forEach { it.dispatch(item, options) }
        }
    }

    private fun enqueueProperty(key: String, value: String) {
        AppLog.tag("GuruAnalytics").d("deliverProperty $key = $value")
        executor.execute {
            dispatchers.forEach { it.putProperty(key, value) }
        }
    }

    private fun initAnalyticsPeriodic(context: Context) {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()//will work while device in internet connectivity state
        // Repeats every 6 hours with a 15-minute flex window at the end of each period. Under
        // linear backoff, each retry waits 15 minutes longer than the one before.
        val request =
            PeriodicWorkRequest.Builder(AnalyticsWorker::class.java, /*repeatInterval=*/6, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
                .setBackoffCriteria(BackoffPolicy.LINEAR, /*backoffDelay=*/15, TimeUnit.MINUTES)
                .addTag("Analytics")
                .setConstraints(constraints)
                .build()
        AppLog.d("initAnalyticsPeriodic")
        // With a unique name and REPLACE, a later enqueue under GuruAnalytics replaces the
        // existing job rather than adding a second one.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("GuruAnalytics", ExistingPeriodicWorkPolicy.REPLACE, request)
        val eventHandler = EventHandler.INSTANCE
        if (eventHandler.isEnabled) {
            // These strings restate the 6-hour interval and 15-minute flex given to the request
            // above. They are not read from it, so keep them in step.
            val params = mapOf(
                "repeatInterval" to "6h",
                "flexTimeInterval" to "15m"
            )
            eventHandler.notifyListeners(
                AnalyticsCode.PERIODIC_WORK_ENQUEUE,
                map = params)
        }
    }
}
