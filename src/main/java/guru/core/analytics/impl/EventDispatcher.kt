/*
 * Buffers analytics events in a lock-free queue until start() is called, then turns each one into
 * a stored record through EventInfoStore and inserts it through the database DAO. Before start(),
 * dispatch() only queues. After start(), dispatch() first drains the queue and then inserts the
 * new event.
 */
package guru.core.analytics.impl

import options.EventOptions

import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.data.store.EventInfoStore

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

import logging.AppLog

object EventDispatcher :
    EventSender {

    private val pendingEvents = ConcurrentLinkedQueue<Pair<EventItem, EventOptions>>()
    private val started = AtomicBoolean(false)

    override fun dispatch(item: EventItem, options: EventOptions) {
        if (started.get()) {
            AppLog.d("EventDispatcher deliverEvent!")
            // Draining first keeps any queued events ahead of this one in insertion order.
            dispatchPending()

            val event = EventInfoStore.createEvent(item, options.eventId)
            GuruAnalyticsDatabase.getDatabase().analyticsDao().insertEvent(event)
        } else {
            AppLog.d("EventDispatcher deliverEvent pending!")
            pendingEvents.offer(Pair(item, options))
            // start() may have drained the queue between the check and the offer.
            if (started.get()) dispatchPending()
        }
    }

    override fun putProperty(name: String, value: String) {
        EventInfoStore.setUserProperty(name, value)
    }

    private fun dispatchPending() {
        val size = pendingEvents.size
        AppLog.d("EventDispatcher dispatchPendingEvent $size!")
        if (pendingEvents.isEmpty()) return
        // Polls until the queue is empty, so events that another thread adds during the loop are
        // inserted too, and each item is taken by only one caller.
        while (true) {
            val item = pendingEvents.poll()
            if (item == null) break

            val event = EventInfoStore.createEvent(item.first, item.second.eventId)
            GuruAnalyticsDatabase.getDatabase().analyticsDao().insertEvent(event)
        }
    }

    fun start() {
        // compareAndSet lets only the first call drain the queue; later calls do nothing.
        if (started.compareAndSet(false, true)) {
            AppLog.d("EventDispatcher started!")
            dispatchPending()
        }
    }
}
