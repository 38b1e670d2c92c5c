package options

/** How an event is handled: [mode] 0 asks for an upload at once, others wait for the batch or the period; the record keeps it as its priority. */
class EventOptions(val mode: Int = 1) {
    /**
     * eventId is the mode itself: EventOptions(0).eventId is 0.
     */
    val eventId: Int get() = mode
}
