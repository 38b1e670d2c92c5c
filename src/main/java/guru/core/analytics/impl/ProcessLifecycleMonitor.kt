/*
 * Turns process lifecycle callbacks into foreground-time events. The lifecycle observer pushes
 * true on ON_START and false on ON_PAUSE into visibilitySubject and notifies enabled EventHandler
 * listeners. start() subscribes to that subject on a shared single-thread scheduler. There,
 * onVisibilityChanged records the start time, and when the app is hidden it logs an "fg" event
 * with the elapsed milliseconds. Neither half runs until start() is called, and getInstance()
 * hands out one shared monitor.
 */
package guru.core.analytics.impl

import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import guru.core.analytics.GuruAnalytics
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.Executors

import io.reactivex.schedulers.Schedulers
import logging.AppLog

class ProcessLifecycleMonitor {

    private var disposables = CompositeDisposable()
    private val visibilitySubject = PublishSubject.create<Boolean>()
    /**
     * Zero marks "not in the foreground"; a positive value is the elapsedRealtime at the last
     * ON_START.
     */
    private val foregroundStartTime = BehaviorSubject.createDefault<Long>(0L)

    companion object {
        // One thread serves every subscription, so visibility changes are handled in the order
        // they were emitted.
        private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

        @Volatile
        private var instance: ProcessLifecycleMonitor? = null

        fun getInstance(): ProcessLifecycleMonitor {
            // Double-checked locking: the @Volatile read skips the lock once the monitor is set,
            // and the second check inside the lock stops two threads from creating separate
            // monitors.
            return instance ?: synchronized(this) {
                instance ?: ProcessLifecycleMonitor().also { instance = it }
            }
        }

        private fun onLifecycleEvent(monitor: ProcessLifecycleMonitor, owner: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> { AppLog.d("ProcessLifecycleMonitor_ON_START")
                        monitor.visibilitySubject.onNext(true)
                        EventHandler.run {
                            if (INSTANCE.isEnabled) INSTANCE.notifyListeners(AnalyticsCode.LIFECYCLE_START)
                        }
                }

                Lifecycle.Event.ON_RESUME -> { AppLog.d("ProcessLifecycleMonitor_ON_RESUME")}
                // Foreground time ends at ON_PAUSE, not at ON_STOP, which only logs.
                Lifecycle.Event.ON_PAUSE -> { AppLog.d("ProcessLifecycleMonitor_ON_PAUSE")
                    monitor.visibilitySubject.onNext(false)
                    EventHandler.run {
                        if (INSTANCE.isEnabled) INSTANCE.notifyListeners(AnalyticsCode.LIFECYCLE_PAUSE)
                    }
                }
                Lifecycle.Event.ON_STOP -> { AppLog.d("ProcessLifecycleMonitor_ON_STOP") }
                else -> Unit
            }
        }

        private fun onVisibilityChanged(monitor: ProcessLifecycleMonitor, isVisible: Boolean) {
            if (isVisible) {
                val startTime = SystemClock.elapsedRealtime()
                monitor.foregroundStartTime.onNext(startTime)
            } else {
                val startTime = monitor.foregroundStartTime.value ?: 0L
                if (startTime > 0) {
                    // Durations are in milliseconds. A start at 10000 and a pause at 70000 log
                    // 60000 as the event's duration, and listeners get the same value as a Long.
                    val duration = SystemClock.elapsedRealtime() - startTime
                    GuruAnalytics.getInstance().logEvent("fg", key = mutableMapOf<String, Any>("duration" to duration.toInt()))

                    EventHandler.run {
                        if (INSTANCE.isEnabled) {
                            val param = mapOf("duration" to duration)
                            INSTANCE.notifyListeners(AnalyticsCode.EVENT_FG, param)
                        }
                    }
                }
                // Resetting to zero means a second false without a new true logs nothing.
                monitor.foregroundStartTime.onNext(0)
            }
        }
    }

    private val observer = LifecycleEventObserver { owner, event -> onLifecycleEvent(this, owner, event) }

    fun start() {
        // With DROP, values the downstream has not yet requested are discarded rather than
        // buffered, and errors go to AppLog.e.
        disposables.add(
            visibilitySubject
                .toFlowable(BackpressureStrategy.DROP)
                .observeOn(scheduler)
                .subscribe({ onVisibilityChanged(this, it) }, AppLog::e)
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }
}
