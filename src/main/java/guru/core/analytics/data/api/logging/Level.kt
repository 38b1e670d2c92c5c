package guru.core.analytics.data.api.logging

/** How much of each HTTP exchange LoggingInterceptor logs: BASIC is the request and response lines. */
enum class Level {
    /**
     * The only level, so LoggingInterceptor logs only while its level is BASIC.
     */
    BASIC,
}
