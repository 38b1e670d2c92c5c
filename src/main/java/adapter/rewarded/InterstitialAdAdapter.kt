/*
 * Wraps one MAX interstitial ad unit in a state machine on the main looper, which moves through
 * idle, loading, loaded, showing and destroyed states. Callers post load and show requests that
 * carry a listener. MAX callbacks are turned into messages on the same looper, so state changes
 * and listener calls are handled one at a time, in message order. A load goes from idle to
 * loading, optionally through an Amazon bid request, and then to loaded. A show goes from loaded
 * to showing and back to idle when the ad is hidden or fails.
 */
package adapter.rewarded

import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_CLICKED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_DISPLAYED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_DISPLAY_FAILED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_HIDDEN
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_LOADED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_AD_LOAD_FAILED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_INTERSTITIAL_EXPIRED
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_LOAD_AD
import adapter.rewarded.RewardedAdStateMachine.Companion.MSG_SHOW_AD
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.Message
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.ads.MaxInterstitialAd
import guru.ads.max.utils.log.Logger
import java.lang.ref.SoftReference
import logging.AppLog
import statemachine.Event
import statemachine.State
import statemachine.StateMachine

// Message codes: 1 load request, 2 show request, 1006 discard request,
// 100 loaded, 101 displayed, 102 clicked, 103 hidden, 1004 load failed, 1005 display failed
internal class InterstitialAdAdapter(activity: Activity, private val adUnitId: String, private val placement: String?) :
    StateMachine("GIC-$adUnitId", Looper.getMainLooper()), MaxAdListener, MaxAdRevenueListener {

    /**
     * Softly held, so once it is collected every notify helper silently does nothing. Idle and
     * Destroyed clear it, and load or show requests replace it.
     */
    var listenerRef: SoftReference<MaxInterstitialAdapterListener>? = null
    /**
     * Needed only when Loading builds the MAX ad; if it has been collected by then, that load
     * fails.
     */
    val activityRef = SoftReference(activity)

    /**
     * The same name is given to the state machine, and it tags every log line.
     */
    val logTag = "GIC-$adUnitId"

    /**
     * Set in Loading and shown in Showing. It is destroyed and cleared on entering Idle or
     * Destroyed. Showing's exit clears it without destroying it, so a shown ad reaches Idle
     * already null.
     */
    var interstitialAd: MaxInterstitialAd? = null

    // The time when the ad is loaded
    var loadTimeMillis: Long = 0

    /**
     * Each MAX callback only posts a message, and the current state decides what it means. A
     * callback that arrives in a state with no case for it goes to that state's default handling.
     */
    override fun onAdLoaded(ad: MaxAd) {
        sendMessage(obtainMessage(MSG_AD_LOADED, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        sendMessage(obtainMessage(MSG_AD_LOAD_FAILED, error))
    }

    override fun onAdHidden(ad: MaxAd) {
        sendMessage(obtainMessage(MSG_AD_HIDDEN, ad))
    }

    override fun onAdClicked(ad: MaxAd) {
        sendMessage(obtainMessage(MSG_AD_CLICKED, ad))
    }

    /**
     * Revenue callbacks arrive because the adapter registers itself as the revenue listener in
     * Loading, but they are dropped here.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Do nothing
    }

    override fun onAdDisplayed(ad: MaxAd) {
        sendMessage(obtainMessage(MSG_AD_DISPLAYED, ad))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        sendMessage(obtainMessage(MSG_AD_DISPLAY_FAILED, error))
    }

    /**
     * Read only for the reportImp flag in Showing. Unless something sets that flag to true, the
     * displayed callback is never forwarded to the listener.
     */
    val extras = Bundle()

    private val idleState = IdleState()
    private val loadingState = LoadingState()
    private val loadedState = LoadedState()
    private val showingState = ShowingState()
    private val destroyedState = DestroyedState()

    /**
     * The five states are added with no parent, and the machine starts in Idle.
     */
    init {
        addState(idleState)
        addState(loadingState)
        addState(loadedState)
        addState(showingState)
        addState(destroyedState)
        setInitialState(idleState)
    }

    /**
     * Destroyed never transitions out and swallows every message, so after this the adapter does
     * nothing more.
     */
    fun transitionToDestroyed() {
        transitionTo(destroyedState)
    }

    private inner class IdleState: LoggingState() {
        /**
         * Entering Idle drops the listener and ad left by the previous cycle, so each load builds
         * a fresh MAX ad.
         */
        override fun enter(event: Event, extra: Any?) {
            super.enter(event, extra)
            listenerRef?.clear()
            listenerRef = null
            interstitialAd?.destroy()
            interstitialAd = null
        }

        override fun processMessage(message: Message?): Boolean {
            debug("processMessage: ${message?.what}")
            when(message?.what) {
                MSG_LOAD_AD -> {
                    // Load the interstitial ad
                    message?.obj.let {
                        // A load message without a listener of this type is consumed but ignored,
                        // and the machine stays in Idle.
                        if (it is MaxInterstitialAdapterListener) {
                            listenerRef = SoftReference(it)
                            transitionTo(loadingState)
                        }
                    }
                    return true
                }

                else -> {
                    return super.processMessage(message)
                }
            }
        }
    }

    private inner class LoadingState: LoggingState() {
        override fun enter(event: Event, extra: Any?) {
            super.enter(event, extra)
            val activity = activityRef.get()
            // The activity is only softly held and may have been collected. With none, the load
            // fails and the machine returns to idle without creating an ad.
            if (activity == null) {
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
                return
            }
            try {
                // The adapter is both ad listener and revenue listener, so MAX results come back
                // as messages to this state.
                MaxInterstitialAd(adUnitId, activity).apply {
                    setListener(this@InterstitialAdAdapter)
                    setRevenueListener(this@InterstitialAdAdapter)
                    loadWithBidding(this)
                }.also {
                    interstitialAd = it
                }
            } catch (th: Throwable) {
                error("Failed to load interstitial ad")
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
            }
        }

        // Requests an Amazon bid first when a slot is configured, then loads the MAX ad
        private fun loadWithBidding(ad: MaxInterstitialAd) {
            try {
                // A null or blank placement skips the Amazon request, and the MAX ad loads
                // straight away.
                if (!placement.isNullOrBlank()) {
                    val mDtbAdLoader = DTBAdRequest()
                    // The placement is passed as the Amazon slot for a 320 by 480 size.
                    val size = DTBAdSize(320, 480, placement)
                    mDtbAdLoader.setSizes(size)
                    mDtbAdLoader.loadAd(object : DTBAdCallback {
                        // Either Amazon outcome still loads the MAX ad. The error or the response
                        // is first attached under its own key as a local extra parameter.
                        override fun onFailure(adError: AdError) {
                            debug("Amazon:Oops interstitial ad load has failed: ${adError.message}")
                            ad.setLocalExtraParameter("amazon_ad_error", adError)
                            loadInterstitial(ad)
                        }

                        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                            AppLog.tag(logTag).log("Amazon InterstitialAd load success")
                            ad.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                            loadInterstitial(ad)
                        }
                    })
                } else {
                    ad.loadAd()
                }
            } catch (th: Throwable) {
                error("Failed to load interstitial ad")
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
            }
        }

        /**
         * Uses the same failure handling as loadWithBidding, for a load started from an Amazon
         * callback.
         */
        private fun loadInterstitial(ad: MaxInterstitialAd) {
            try {
                ad.loadAd()
            } catch (th: Throwable) {
                error("Failed to load interstitial ad")
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
            }
        }

        override fun processMessage(message: Message?): Boolean {
            debug("processMessage: ${message?.what}")
            when(message?.what) {
                MSG_AD_LOADED -> {
                    // Ad loaded
                    transitionTo(loadedState)
                    return true
                }

                // A MaxError in obj supplies its code and message; anything else falls back to the
                // fixed code and the internal message.
                MSG_AD_LOAD_FAILED -> {
                    // Ad load failed
                    notifyLoadFailed(MaxAdapterError((message?.obj as? MaxError)?.code ?: -10001,
                        (message?.obj as? MaxError)?.message ?: "[INTERNAL]Failed to load interstitial ads")
                    )
                    transitionTo(idleState)
                    return true
                }

                else -> {
                    return super.processMessage(message)
                }
            }
        }

        override fun exit(event: Event) {
            super.exit(event)
        }
    }

    private inner class LoadedState: LoggingState() {
        override fun enter(event: Event, extra: Any?) {
            super.enter(event, extra)
            notifyLoaded()
            // The load time is stamped after the listener is told. Both load and show requests
            // compare against it.
            loadTimeMillis = System.currentTimeMillis()
        }

        override fun processMessage(message: Message?): Boolean {
            debug("processMessage: ${message?.what}")
            when(message?.what) {
                MSG_LOAD_AD -> {
                    // Load request; a loaded ad older than 1 hour is reloaded
                    if (System.currentTimeMillis() - loadTimeMillis > 3600000L) {
                        // The message is deferred so it can be handled again after the transition.
                        // Idle's entry clears the old ad and listener, and Idle then reads the
                        // listener from this same message and starts a new load.
                        deferMessage(message)
                        transitionTo(idleState)
                        return true
                    }
                    error("Interstitial ad is already loaded")
                    // The newest load request's listener replaces the old one before loaded is
                    // reported again.
                    message?.obj.let {
                        if (it is MaxInterstitialAdapterListener) {
                            listenerRef = SoftReference(it)
                        }
                    }
                    notifyLoaded()
                    // The stored ad is kept and loaded is reported again, to the new request's
                    // listener.
                    return super.processMessage(message)
                }

                MSG_SHOW_AD -> {
                    // Show request; a loaded ad older than 1 hour is not shown
                    // A show-time listener replaces the load-time one only when obj has the right
                    // type; otherwise the earlier listener keeps receiving events.
                    message?.obj.let {
                        if (it is MaxInterstitialAdapterListener) {
                            listenerRef = SoftReference(it)
                        }
                    }
                    // Uses the same one-hour limit as loads. A stale ad fails the show with the
                    // expired error instead of being reloaded, and Idle's entry then destroys it.
                    if (System.currentTimeMillis() - loadTimeMillis > 3600000L) {
                        notifyDisplayFailed(AdErrors.ErrorCodes.adExpired())
                        transitionTo(idleState)
                        return true
                    }
                    transitionTo(showingState)
                    return true
                }

                // Unlike a stale show, this discard tells no listener.
                MSG_INTERSTITIAL_EXPIRED -> {
                    // Discard the loaded ad
                    transitionTo(idleState)
                    return true
                }

                else -> {
                    return super.processMessage(message)
                }
            }
        }
    }

    private inner class ShowingState: LoggingState() {
        override fun enter(event: Event, extra: Any?) {
            super.enter(event, extra)
            // If showAd throws, a show failure is reported and the machine returns to Idle without
            // waiting for callbacks.
            try {
                interstitialAd?.showAd()
            } catch (th: Throwable) {
                error("Failed to show interstitial ad")
                notifyDisplayFailed(AdErrors.ErrorCodes.showFailed())
                transitionTo(idleState)
            }
            super.enter(event, extra)
        }

        override fun processMessage(message: Message?): Boolean {
            debug("processMessage: ${message?.what}")
            when(message?.what) {
                MSG_AD_DISPLAYED -> {
                    // Ad displayed
                    if (extras.getBoolean("reportImp", false)) {
                        notifyDisplayed()
                    }
                    return true
                }

                // A MaxError in obj is passed on with its code and message; otherwise the generic
                // show failure is used.
                MSG_AD_DISPLAY_FAILED -> {
                    // Ad display failed
                    notifyDisplayFailed((message?.obj as? MaxError)?.let { MaxAdapterError(it.code, it.message) } ?: AdErrors.ErrorCodes.showFailed())
                    transitionTo(idleState)
                    return true
                }

                MSG_AD_CLICKED -> {
                    // Ad clicked
                    notifyClicked()
                    return true
                }

                // Hidden ends the show cycle. The listener hears hidden before Idle's entry clears
                // the listener.
                MSG_AD_HIDDEN -> {
                    // Ad hidden
                    notifyHidden()
                    transitionTo(idleState)
                    return true
                }

                else -> {
                    return super.processMessage(message)
                }
            }
        }

        override fun exit(event: Event) {
            // Cleared before Idle's entry runs, so that entry's destroy call finds no ad.
            interstitialAd = null
            super.exit(event)
        }
    }

    private inner class DestroyedState: State() {
        override fun enter(event: Event, extra: Any?) {
            super.enter(event, extra)
            listenerRef?.clear()
            listenerRef = null
            interstitialAd?.destroy()
            interstitialAd = null
        }

        /**
         * Every message is logged and consumed, so no load or show request does anything after
         * destruction.
         */
        override fun processMessage(message: Message?): Boolean {
            logDebugMessage("processMessage: ${message?.what}")
            return true
        }
    }

    /**
     * An identity check against the single loadedState instance.
     */
    fun isLoadedState(): Boolean {
        return getCurrentState() == loadedState
    }

    /**
     * Only posts the request, and the outcome arrives later through the listener. A request that
     * arrives in Loading or Showing goes to that state's default handling.
     */
    fun requestLoad(listener: MaxInterstitialAdapterListener) {
        sendMessage(obtainMessage(MSG_LOAD_AD, listener))
    }

    private fun logDebugMessage(msg: String) {
        Logger.debug(logTag, msg)
    }

    private fun logWarningMessage(msg: String) {
        Logger.warn(logTag, msg)
    }

    /**
     * This listener replaces the load-time one only when the show is handled in Loaded.
     */
    fun requestShow(listener: MaxInterstitialAdapterListener) {
        sendMessage(obtainMessage(MSG_SHOW_AD, listener))
    }

    /**
     * Each notify helper calls the current listener if it is still reachable, and otherwise does
     * nothing.
     */
    private fun notifyLoaded() {
        listenerRef?.get()?.onInterstitialAdLoaded()
    }

    private fun notifyLoadFailed(error: MaxAdapterError) {
        listenerRef?.get()?.onInterstitialAdLoadFailed(error)
    }

    private fun notifyDisplayed() {
        listenerRef?.get()?.onInterstitialAdDisplayed()
    }

    private fun notifyDisplayFailed(error: MaxAdapterError) {
        listenerRef?.get()?.onInterstitialAdDisplayFailed(error)
    }

    private fun notifyHidden() {
        listenerRef?.get()?.onInterstitialAdHidden()
    }

    private fun notifyClicked() {
        listenerRef?.get()?.onInterstitialAdClicked()
    }

    /**
     * Base for the four working states. It logs entry and exit and prefixes each log line with the
     * state's name. Destroyed extends State directly and logs neither entry nor exit.
     */
    private abstract inner class LoggingState: State() {
        override fun enter(event: Event, extra: Any?) {
            debug("enter")
        }

        override fun exit(event: Event) {
            debug("exit")
        }

        fun debug(message: String) {
            logDebugMessage("[${getName()}] $message")
        }

        /**
         * Errors are logged at warning level.
         */
        fun error(message: String) {
            logWarningMessage("[${getName()}] $message")
        }
    }
}
