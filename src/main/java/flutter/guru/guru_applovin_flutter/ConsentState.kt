/*
 * Consent status codes as integers: NONE is 0, every other state is negative, and three have
 * getter properties.
 */
package flutter.guru.guru_applovin_flutter

class ConsentState {
    companion object {
        val getFailed get() = FAILED
        val getNone get() = NONE
        val getCancelled get() = CANCELLED

        const val NONE = 0
        const val PENDING = -1
        const val FAILED = -2
        const val CANCELLED = -3
        const val APPLIES = -4
        const val DOES_NOT_APPLY = -5
        const val UNKNOWN = -6
    }
}
