/*
 * Counts dispatched events and uploads stored event rows in batches when a time window passes, a
 * count is reached or an upload is requested, but only while the network is connected.
 * scheduleUploadDaemon starts everything once: it deletes expired rows, starts
 * ConnectionStateMonitor, then after an optional delay starts the dispatcher, logs first_open and
 * begins polling. dispatch feeds eventSubject, which startPolling buffers and merges with
 * uploadSignal and gates on connectivity. Each trigger runs buildUploadPipeline, which loads rows,
 * splits them into batchSize lists, sends each and deletes only accepted ones. Running totals of
 * stored, deleted and uploaded events are kept in PreferencesManager.
 */
package guru.core.analytics.impl

import android.annotation.SuppressLint
import android.content.Context
import entity.EngineStats
import entity.EventRecord
import options.EventOptions
import guru.core.analytics.GuruAnalytics
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.utils.ApiParamUtils
import guru.core.analytics.utils.ServerClock
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.AppLog
import analytics.network.AnalyticsNetwork
import analytics.network.EventSender as GuruRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

/**
 * batchSize sets both the buffer count and the size of each request; flushIntervalSeconds is the
 * buffer time window; retentionDays sets the age limit used by deleteExpiredEventsSingle.
 */
internal class EventEngine(
    private val context: Context,
    val batchSize: Int = 25,             //上传条数
    val flushIntervalSeconds: Long = 60, //上传间隔时间
    val retentionDays: Int = 7           //缓存事件时间
): EventSender {

    private val guruRepository: GuruRepository by lazy {
        AnalyticsNetwork.getSender(context.applicationContext)
    }

    private val preferencesManager by lazy { PreferencesManager.getInstance(context) }

    companion object {
        /**
         * Each scheduler is a single thread shared by every engine: delayScheduler runs the
         * start-up task and the post-load upload steps, ioScheduler runs database loads, expiry
         * deletion and the handling after each response.
         */
        val delayScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        val ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

        /**
         * Formats record timestamps for logEntity in the device's default locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        fun logEntity(entity: EventRecord) {
            AppLog.log(
                10000,
                "[${dateFormat.format(entity.timestamp)}] ${entity.name} ${entity.payload}",
            )
        }

        fun logDebug(message: String, vararg args: Any?) {
            // Logs only once GuruAnalytics reports itself initialized.
            if (GuruAnalytics.getInstance().isInitialized) {
                AppLog.tag("UploadEvents").debug(message, args)
            }
        }
    }

    /**
     * Counters that were never stored read as 0.
     */
    fun getCountStats(): EngineStats {
        return EngineStats(
            localEventCount = preferencesManager.eventCountAll ?: 0,
            deletedEventCount = preferencesManager.eventCountDeleted ?: 0,
            uploadEventCount = preferencesManager.eventCountUploaded ?: 0
        )
    }

    /**
     * eventSubject carries one tick per dispatched event, which only the buffer count uses;
     * uploadSignal asks for an upload without waiting for the buffer.
     */
    private val eventSubject = PublishSubject.create<Int>()
    private val uploadSignal = PublishSubject.create<Boolean>()

    private var disposables = CompositeDisposable()

    fun trackFirstOpen() {
        // A null flag counts as not first open; clearing it right after logging keeps later
        // launches from logging first_open again. Mode 0 is the mode dispatch treats as
        // upload-now.
        if (preferencesManager.isFirstOpen == true) {
            GuruAnalytics.getInstance().logEvent("first_open", eventOptions = EventOptions(0))
            preferencesManager.isFirstOpen = false

            EventHandler.INSTANCE.takeIf { it.isEnabled }
                ?.notifyListeners(AnalyticsCode.EVENT_FIRST_OPEN)
        }
    }

    /**
     *
     * 1. 事件被收集后，超过指定的时间或者数量，就会触发上传
     * 2. 不管任何原因，上传失败时，事件可以被保留一段时间，以待以后有机会上传
     * 3. 上传时，根据网络状态决定是否上传
     * 4. 每次App 打开时，自动上传事件
     *
     * */
    @SuppressLint("CheckResult")
    fun startPolling() {
        logDebug("pollEvents()!! $flushIntervalSeconds $batchSize");

        // The buffer emits when flushIntervalSeconds pass or batchSize ticks arrive, whichever
        // comes first; with 25 and 60, 25 dispatches within 10 s emit at once, while 3 dispatches
        // emit at the 60 s mark. A window with no events still emits an empty list, which still
        // counts as a trigger.
        val eventFlowable = eventSubject
            .buffer(flushIntervalSeconds, TimeUnit.SECONDS, batchSize)
            .toFlowable(BackpressureStrategy.DROP)
            .doOnNext { pendingEvent ->
                logDebug("pendingEvent ${pendingEvent.size}");
            }

        val networkFlowable = ConnectionStateMonitor
            .getConnectStateStream()
            .doOnNext { isConnected ->
                logDebug("network $isConnected")
            }

        val uploadReceiver = uploadSignal
            .toFlowable(BackpressureStrategy.DROP)

        // combineLatest emits on a trigger paired with the latest connectivity, and also when
        // connectivity changes, re-using the last trigger, so regaining the network starts an
        // upload once any trigger has occurred.
        val disposableTmp = Flowable
            .combineLatest(
                Flowable.merge(eventFlowable, uploadReceiver),
                networkFlowable
            ) { _, isConnected ->
                isConnected
            }
            .filter { isConnected ->
                logDebug("pollEvent filter $isConnected");
                // Triggers while offline are dropped, not queued; the rows stay in the database
                // for a later trigger.
                isConnected
            }
            .flatMap {
                // Each trigger loads up to 500 stored events, not just those counted in the
                // buffer, so one pass can upload several batches. A failed pass is logged and
                // ends there, so polling goes on.
                buildUploadPipeline(500)
                    .doOnError(AppLog::e)
                    .onErrorReturnItem(emptyList())
            }
            .subscribe()

        disposables.add(disposableTmp)
    }

    /**
     * The deletion pair is only logged; (-1,-1) is what deleteExpiredEventsSingle yields after a
     * failure.
     */
    fun validateEvents() {
        disposables.add(
            deleteExpiredEventsSingle()
                .subscribe({
                    AppLog.debug("validateEvents deleted:${it.first} reset:${it.second}")
                }, {
                    AppLog.error(it);
                })
        )
    }

    private fun splitIntoBatches(list: List<EventRecord>): Flowable<List<EventRecord>> {
        val totalSize = list.size
        // For 60 records and batchSize 25, ceil(2.4) gives 3 batches: 0–25, 25–50 and 50–60; an
        // empty list gives none.
        val numBatches = ceil(totalSize / batchSize.toDouble()).toInt()

        val newList = (0 until numBatches).map { i ->
            val start = i * batchSize
            val end = minOf((i + 1) * batchSize, totalSize)
            list.subList(start, end)
        }

        return Flowable.fromIterable(newList)
    }

    fun scheduleUploadDaemon(startUploadDelayInSecond: Long?) {
        // compareAndSet lets only the first call start the daemon; later calls do nothing.
        if (daemonStarted.compareAndSet(false, true)) {

            validateEvents()
            ConnectionStateMonitor.startMonitoring(context.applicationContext)

            // A null delay means the task runs at once on delayScheduler.
            delayScheduler.scheduleDirect({
                EventDispatcher.start()
                trackFirstOpen()
                startUploadDaemon()

                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.STATE_START_WORK, mapOf(
                            "startUploadDelayInSecond" to startUploadDelayInSecond,
                        )
                    )
            }, startUploadDelayInSecond ?: 0, TimeUnit.SECONDS)
        }
    }

    private val daemonStarted = AtomicBoolean(false)

    private fun startUploadDaemon() {
        startPolling()
        // An immediate signal right after polling starts makes every start try an upload, if
        // connected.
        notifyUpload()

        AppLog.debug("UploadEventDaemon started!!")
    }

    fun buildUploadPipeline(count: Int): Flowable<List<EventRecord>> {
        val eventDao = GuruAnalyticsDatabase.getDatabase().analyticsDao()
        logDebug("uploadEvents: $count");

        // Loading runs on ioScheduler and later steps on delayScheduler; flatMapSingle subscribes
        // to each batch's upload without waiting for the previous one to finish.
        return Flowable.just(count)
            .map(eventDao::loadEvents)
            .onErrorReturn {
                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.ERROR_LOAD_MARK, mapOf(
                            "count" to count,
                            "message" to it.message,
                            "cause" to it.cause?.toString(),
                            "stackTrace" to it.stackTrace.toString(),
                        )
                    )

                // If this smaller fallback load also throws, the error reaches the caller; in
                // startPolling it is logged and replaced by an empty list.
                eventDao.loadEvents(batchSize)
            }
            .filter { record-> record.isNotEmpty() }
            .subscribeOn(ioScheduler)
            .observeOn(delayScheduler)
            .concatMap { records ->
                splitIntoBatches(records)
            }
            .flatMapSingle { records->
                uploadEventsInternal(records)
            }
            .filter { record-> record.isNotEmpty() }
            .doOnNext { records->
                eventDao.delete(records)

                //debug 模式下打印已上传的事件
                if (GuruAnalytics.getInstance().isInitialized) {
                    records.forEach(::logEntity)
                }
            }
    }

    private fun uploadEventsInternal(
        entities: List<EventRecord>,
        forceUpload: Boolean = false
    ): Single<List<EventRecord>> {
        val requestParam = ApiParamUtils.generateApiParam(entities)

        // The response becomes true so that, after onErrorReturn below, success and failure are
        // both plain Boolean values.
        return guruRepository.send(requestParam)
            .map{ true }  // 将响应转换为 true
            .observeOn(ioScheduler)
            .doOnError {
                // With the default forceUpload false, failed rows are marked not uploaded; with
                // true they are marked uploaded instead.
                if (forceUpload) {
                    // 强制上传：标记为已上传
                    GuruAnalyticsDatabase.getDatabase()
                        .analyticsDao()
                        .markUploaded(entities)
                } else {
                    // 普通上传：只标记为未上传
                    GuruAnalyticsDatabase.getDatabase()
                        .analyticsDao()
                        .markNotUploaded(entities)
                }

                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.UPLOAD_FAIL, mapOf(
                            "count" to entities.size,
                            "eventNames" to entities.joinToString(",") { it.name },
                            "message" to it.message,
                            "cause" to it.cause?.toString(),
                            "stackTrace" to it.stackTrace.toString(),
                        )
                    )
            }
            .doOnSuccess {
                // Adds this batch to the running total; 40 stored plus a batch of 25 gives 65.
                val uploadCount = preferencesManager.eventCountUploaded ?: 0
                preferencesManager.eventCountUploaded = uploadCount + entities.size

                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.UPLOAD_SUCCESS, mapOf(
                            "count" to entities.size,
                            "eventNames" to entities.joinToString(",") { it.name },
                            "allUploadedCount" to preferencesManager.eventCountUploaded
                        )
                    )
            }
            .onErrorReturn { false }
            .map { isSuccess ->
                if (isSuccess) {
                    entities
                } else {
                    emptyList()
                }
            }
    }

    override fun putProperty(name: String, value: String) {

    }

    /**
     * Only counts the event and signals; the item itself is not stored here. Mode 0 asks for an
     * immediate upload, while other modes wait for the buffer.
     */
    override fun dispatch(item: EventItem, options: EventOptions) {
        eventSubject.onNext(1)

        val count = preferencesManager.eventCountAll ?: 0
        preferencesManager.eventCountAll = count + 1

        when (options.mode) {
            0 -> {
                notifyUpload()
            }
        }
    }

    fun deleteExpiredEventsSingle(): Single<Pair<Int, Int>> {
        return Single.create<Pair<Int, Int>> { em ->
            val now = ServerClock.now()
            // Seven days gives 604,800,000 ms before ServerClock.now(); the Long literal keeps the
            // product in Long, so large retention values do not overflow Int.
            val retentionTimeThreshold = now - (retentionDays * 24 * 60 * 60 * 1000L)

            AppLog.debug("validateEvents $now $retentionTimeThreshold $retentionDays")

            val deleteCount = GuruAnalyticsDatabase.getDatabase().analyticsDao()
                .deleteExpired(retentionTimeThreshold)

            // The counter and listener are touched only when at least one row was deleted.
            if (deleteCount.first > 0) {
                //记录清除记录数
                val deletedCount = preferencesManager.eventCountDeleted ?: 0
                preferencesManager.eventCountDeleted = deletedCount + deleteCount.first

                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.DELETE_EXPIRED, mapOf(
                            "expiredCount" to deleteCount.first,
                            "allDeleteCount" to preferencesManager.eventCountDeleted
                        )
                    )
            }

            em.onSuccess(deleteCount)
        }
            .subscribeOn(ioScheduler)
            .onErrorReturn {
                EventHandler.INSTANCE
                    .takeIf { it.isEnabled }
                    ?.notifyListeners(
                        AnalyticsCode.ERROR_DELETE_EXPIRED, mapOf(
                            "message" to it.message,
                            "cause" to it.cause?.toString(),
                            "stackTrace" to it.stackTrace.toString(),
                        )
                    )
                // Failures are reported to listeners and turned into (-1,-1), so callers get a
                // value rather than an error.
                Pair(-1, -1)
            }
    }

    private fun notifyUpload() {
        // Still goes through the connectivity gate in startPolling, so no upload happens while
        // offline.
        uploadSignal.onNext(true);
    }
}
