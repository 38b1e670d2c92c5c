package config

/** The options that GuruAnalytics.Builder collects; null leaves the choice to configure. */
class AnalyticsConfig {
    var debugMode: Boolean = false
    var analyticsEnabled: Boolean = false
    var sampleRate: Int? = null
    var batchSize: Int? = null
    var timeoutMillis: Long? = null
    var retryDelayMillis: Long? = null
    var isDebugEnabled: Boolean = false
    /**
     * Unlike the other flags, isDebugAdjust starts as true.
     */
    var isDebugAdjust: Boolean = true
}
