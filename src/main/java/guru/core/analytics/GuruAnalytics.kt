/*
 * Defines the analytics facade: an abstract API for configuring the engine, logging events and
 * setting user attributes, backed by one process-wide GuruAnalyticsImpl from getInstance. Builder
 * gathers settings into an AnalyticsConfig, and build forwards them to configure on that shared
 * instance and returns it. Each build therefore reconfigures the same object instead of creating a
 * new one.
 */
package guru.core.analytics

import android.content.Context
import entity.EngineStats
import config.AnalyticsConfig
import options.EventOptions
import guru.core.analytics.impl.GuruAnalyticsImpl
import java.io.File

abstract class GuruAnalytics {

  abstract val isInitialized: Boolean

  abstract val settings: EngineStats

  abstract fun getStorageDir(context: Context): File?

  abstract fun configure(
    context: Context,
    sampleRate: Int?,
    timeoutMillis: Long?,
    retryDelayMillis: Long?,
    batchSize: Int?,
    debugMode: Boolean,
    analyticsEnabled: Boolean,
    isDebugEnabled: Boolean,
    isDebugAdjust: Boolean,
  )

  /**
   * Only name is required; the other arguments default to null, and each call without eventOptions
   * gets a fresh EventOptions.
   */
  abstract fun logEvent(
    name: String,
    message: String? = null,
    details: String? = null,
    extra: Int? = null,
    key: Map<String, Any>? = null,
    eventOptions: EventOptions = EventOptions(),
  )

  abstract fun setUserId(value: String)

  abstract fun setCustomerId(value: String)


  abstract fun setAppVersion(value: String)

  abstract fun setLanguage(value: String)

  abstract fun setRegion(value: String)

  abstract fun setCountry(value: String)

  abstract fun setUserProperty(name: String, value: String?)

  companion object {

    // Kotlin's lazy is synchronized by default, so concurrent first calls still create just one
    // implementation.
    private val instanceLazy = lazy { GuruAnalyticsImpl() }

    fun getInstance(): GuruAnalytics {
      return instanceLazy.value
    }
  }

  /**
   * Each setter returns this Builder for chaining; null numeric settings are passed to configure
   * as they are.
   */
  class Builder(val context: Context) {
    private val config = AnalyticsConfig()

    fun setDebugMode(debugMode: Boolean): Builder = apply {
      config.debugMode = debugMode
    }

    fun setAnalyticsEnabled(enabled: Boolean): Builder = apply {
      config.analyticsEnabled = enabled
    }

    fun setSampleRate(sampleRate: Int?): Builder = apply {
      config.sampleRate = sampleRate
    }

    fun setBatchSize(batchSize: Int?): Builder = apply {
      config.batchSize = batchSize
    }

    fun setTimeoutMillis(timeoutMillis: Long?): Builder = apply {
      config.timeoutMillis = timeoutMillis
    }

    fun setRetryDelayMillis(retryDelayMillis: Long?): Builder = apply {
      config.retryDelayMillis = retryDelayMillis
    }

    fun build(): GuruAnalytics {
      // isDebugEnabled and isDebugAdjust come straight from the config's own values, since Builder
      // has no setters for them.
      getInstance().configure(
        context = context,
        sampleRate = config.sampleRate,
        timeoutMillis = config.timeoutMillis,
        retryDelayMillis = config.retryDelayMillis,
        batchSize = config.batchSize,
        debugMode = config.debugMode,
        analyticsEnabled = config.analyticsEnabled,
        isDebugEnabled = config.isDebugEnabled,
        isDebugAdjust = config.isDebugAdjust,
      )
      return getInstance()
    }
  }
}
