package adapter.rewarded

import com.applovin.mediation.adapter.MaxAdapterError

/**
 * The adapter's own errors, reported to the MAX adapter listeners when the SDK gave none.
 */
object AdErrors {
    object ErrorCodes {
        /**
         * Each failure has its own negative code, so the listener can tell the three apart.
         */
        fun loadFailed() = MaxAdapterError(-10001, "[INTERNAL]Failed to load ads")

        fun adExpired() = MaxAdapterError(-10002, "[INTERNAL]The loaded ad expired")

        fun showFailed() = MaxAdapterError(-10003, "[INTERNAL]Failed to show ads")
    }
}
