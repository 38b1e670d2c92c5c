package analytics.network

import io.reactivex.Single

/** Sends one request body of events (JSON) to the events server. */
internal interface EventSender {
    /**
     * Completes with Unit once sent; a failed send arrives as the Single's error.
     */
    fun send(json: String): Single<Unit>
}
