package guru.core.analytics.impl

import guru.core.analytics.data.model.EventItem
import options.EventOptions

/** Receives each logged event and user property, in call order. */
interface EventSender {
    /**
     * options.mode decides whether an upload starts at once or waits.
     */
    fun dispatch(item: EventItem, options: EventOptions)

    fun putProperty(name: String, value: String)
}
