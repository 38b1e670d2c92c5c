/*
 * Wraps one MAX rewarded ad unit in a message-driven state machine that runs on the main looper.
 * Load and show requests, and every MAX callback, are posted as messages, so the current state
 * decides what each one means. A request moves the machine from idle to loading, then to cached
 * and showing, and back to idle. The listener passed with the latest load or show request is held
 * in listenerRef, and all notify helpers report to it. An optional Amazon bid is fetched before
 * the MAX load and attached to it.
 */
package adapter.rewarded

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
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.ads.MaxRewardedAd
import logging.AppLog
import statemachine.Event
import statemachine.State
import statemachine.StateMachine
import java.lang.ref.SoftReference

/**
 * The class is its own MAX listener and revenue listener, so SDK callbacks come straight back in
 * here and are turned into messages.
 */
internal class RewardedAdStateMachine(
    activity: Activity,
    private val adUnitId: String,
    private val amazonSlot: String?,
) : StateMachine("GRC-$adUnitId", Looper.getMainLooper()), MaxRewardedAdListener, MaxAdRevenueListener  {
    /**
     * This is the same string that is passed to the StateMachine constructor as its name.
     */
    val logTag = "GRC-$adUnitId"

    /**
     * Held softly so the ad unit does not keep the activity alive. If it has been cleared by the
     * time a load starts, LoadState reports a load failure and goes back to idle.
     */
    val activityRef = SoftReference<Activity?>(activity)
    /**
     * Assigned by LoadState only after loading has started without throwing. The idle and
     * destroyed states destroy it, and ShowState clears it on exit.
     */
    var rewardedAd: MaxRewardedAd? = null
    val extras = Bundle()

    /**
     * Set when the cached state is entered. Both load and show requests compare it with the clock
     * to decide whether the cached ad is older than one hour.
     */
    var loadTimeMillis: Long = 0L
    /**
     * Each accepted load or show request replaces this reference. Because it is soft, a callback
     * may find it cleared, and the notify call is then skipped.
     */
    var listenerRef: SoftReference<MaxRewardedAdapterListener>? = null

    /**
     * Each state exists once and is reused on every load and show cycle.
     */
    private val idleState = IdleState()
    private val loadState = LoadState()
    private val cachedState = CachedState()
    private val showState = ShowState()
    private val destroyedState = DestroyedState()

    /**
     * Adds enter and exit logging, tagged with the state's name, for the states that extend it.
     */
    abstract inner class BaseState : State() {
        override fun enter(event: Event?, obj: Any?) {
            logTransition("enter")
        }

        override fun exit(event: Event?) {
            logTransition("exit")
        }

        fun logTransition(message: String) {
            logDebug("[$name] $message")
        }

        fun logFailure(message: String) {
            logWarning("[$name] $message")
        }

    }
    // idleState:
    // -> loadState : loadAd
    inner class IdleState : State()  {
        /**
         * Releases the listener and destroys any ad, so every load that starts from idle gets its
         * ad from MaxRewardedAd.getInstance again.
         */
        override fun enter(event: Event?, obj: Any?) {
            super.enter(event, obj)
            listenerRef?.clear()
            listenerRef = null
            rewardedAd?.destroy()
            rewardedAd = null

        }

        override fun exit(event: Event?) {
            super.exit(event)
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                MSG_LOAD_AD -> {
                    val obj = message.obj
                    // A load message whose object is not a listener is still consumed, but it
                    // starts nothing.
                    if(obj is MaxRewardedAdapterListener) {
                        listenerRef = SoftReference(obj)
                        transitionTo(loadState)
                    }
                    true
                }
                else -> {
                    super.handleMessage(message)
                }
            }
        }
    }

    // -> cachedState : loadAd:onAdLoaded
    // -> idleState : loadAd:onAdLoadedFailed
    inner class LoadState : BaseState() {
        /**
         * Only starts the load. The result comes back later as MSG_AD_LOADED or
         * MSG_AD_LOAD_FAILED, posted by onAdLoaded or onAdLoadFailed.
         */
        override fun enter(event: Event?, obj: Any?) {
            super.enter(event, obj)
            val activity = activityRef.get()
            if(activity == null) {
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
                return
            }
            // If any SDK call here throws, the failure is reported to the listener and the machine
            // returns to idle.
            try {
                val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
                rewardedAd.setListener(this@RewardedAdStateMachine)
                rewardedAd.setRevenueListener(this@RewardedAdStateMachine)
                loadWithBids(rewardedAd)
                this@RewardedAdStateMachine.rewardedAd = rewardedAd
            } catch (e: Throwable) {
                logFailure("Failed to load interstitial ad")
                notifyLoadFailed(AdErrors.ErrorCodes.loadFailed())
                transitionTo(idleState)
            }
        }

        override fun exit(event: Event?) {
            super.exit(event)
        }

        /**
         * With no Amazon slot, MAX loads at once. Otherwise the Amazon request runs first, and
         * either of its callbacks attaches its result as a local extra parameter and then starts
         * the MAX load. The MAX load is never skipped because of the bid outcome.
         */
        fun loadWithBids(rewardedAd: MaxRewardedAd) {
            if(amazonSlot.isNullOrBlank()) {
                rewardedAd.loadAd()
            } else {
                val dtbAds = DTBAdRequest()
                dtbAds.setSizes(DTBAdSize(320, 480, amazonSlot))
                dtbAds.loadAd(object : DTBAdCallback {
                    override fun onFailure(adError: AdError) {
                        logTransition("Amazon:Oops interstitial ad load has failed: ${adError.message}")
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError)
                        rewardedAd.loadAd()
                    }

                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        AppLog.tag(logTag).debug("Amazon RewardedAd load success")
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                        rewardedAd.loadAd()
                    }
                })
            }
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                MSG_AD_LOADED -> {
                    transitionTo(cachedState)
                    true
                }
                MSG_AD_LOAD_FAILED -> {
                    // When the message has no MaxError, the code falls back to -10001 and a fixed
                    // message. For example, a null error yields MaxAdapterError(-10001,
                    // "[INTERNAL]Failed to load interstitial ads").
                    val error = message.obj as? MaxError
                    notifyLoadFailed(MaxAdapterError(error?.code ?: -10001, error?.message ?: "[INTERNAL]Failed to load interstitial ads"))
                    transitionTo(idleState)
                    true
                }
                else -> {
                    super.handleMessage(message)
                }
            }
        }
    }

    // -> showState : showAd
    // -> idleState : ad expired

    inner class CachedState : BaseState() {
        /**
         * The listener is told about the load first, and then the load time is recorded for the
         * one-hour checks.
         */
        override fun enter(event: Event?, obj: Any?) {
            super.enter(event, obj)
            notifyLoaded()
            loadTimeMillis = System.currentTimeMillis()
        }

        override fun exit(event: Event?) {
            super.exit(event)
        }

        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                // A repeated load request for a fresh ad does not reload. For example, if the ad
                // was loaded 600000 ms ago, that is below 3600000, so the new listener is stored
                // and told the ad is loaded.
                MSG_LOAD_AD -> {
                    // a cached ad expires after one hour
                    if(System.currentTimeMillis() - loadTimeMillis > 3600000L) {
                        processMessage(message)
                        transitionTo(idleState)
                        true
                    } else {
                        // A fresh cached ad is reported loaded again, to the new request's listener.
                        val obj = message.obj
                        if(obj is MaxRewardedAdapterListener) {
                            listenerRef = SoftReference(obj)
                        }
                        notifyLoaded()
                        // After notifying, the message goes on to the base handler, and its return
                        // value is the result.
                        super.handleMessage(message)
                    }
                }
                MSG_SHOW_AD -> {
                    // The show listener is stored first, so it also gets the expired error.
                    val obj = message.obj
                    if(obj is MaxRewardedAdapterListener) {
                        listenerRef = SoftReference(obj)
                    }
                    // 3600000 ms is 60 × 60 × 1000, one hour.
                    if(System.currentTimeMillis() - loadTimeMillis > 3600000L) {
                        notifyAdDisplayFailed(AdErrors.ErrorCodes.adExpired())
                        transitionTo(idleState)
                        true
                    } else {
                        transitionTo(showState)
                        true
                    }
                }
                else -> {
                    // MSG_INTERSTITIAL_EXPIRED is handled only in this state, where it drops the
                    // cached ad by going back to idle.
                    if(message?.what == MSG_INTERSTITIAL_EXPIRED) {
                        transitionTo(idleState)
                        true
                    } else {
                        super.handleMessage(message)
                    }
                }
            }
        }
    }

    // showState:
    // -> idleState : onAdHidden, onAdDisplayFailed
    inner class ShowState : BaseState(){
        /**
         * The safe call means that when no ad is stored, showAd is not called.
         */
        override fun enter(event: Event?, obj: Any?) {
            super.enter(event, obj)
            rewardedAd?.showAd()
            super.enter(event, obj)
        }

        override fun exit(event: Event?) {
            // The ad reference is cleared as this state exits, so the idle state entered next
            // finds no ad to destroy.
            this@RewardedAdStateMachine.rewardedAd = null
            super.exit(event)
        }

        /**
         * Display, click, reward and video events are forwarded while the machine stays here. Only
         * a display failure or the ad being hidden returns it to idle.
         */
        override fun handleMessage(message: Message?): Boolean {
            return when (message?.what) {
                MSG_AD_DISPLAYED -> {
                    notifyAdDisplayed()
                    true
                }
                MSG_AD_DISPLAY_FAILED -> {
                    // A MaxError keeps its own code and message. Without one, the generic
                    // show-failed error is reported.
                    notifyAdDisplayFailed((message.obj as? MaxError)?.let { MaxAdapterError(it.code, it.message) } ?: AdErrors.ErrorCodes.showFailed())
                    transitionTo(idleState)
                    true
                }
                MSG_AD_CLICKED -> {
                    notifyAdClicked()
                    true
                }
                MSG_AD_HIDDEN -> {
                    notifyAdHidden()
                    transitionTo(idleState)
                    true
                }
                MSG_AD_REWARDED -> {
                    notifyUserRewarded(message.obj as MaxReward)
                    true
                }
                MSG_AD_VIDEO_STARTED -> {
                    notifyVideoStarted()
                    true
                }
                MSG_AD_VIDEO_COMPLETED -> {
                    notifyVideoCompleted()
                    true
                }
                else -> super.handleMessage(message)
            }
        }
    }

    // destroyedState: consumes every message
    inner class DestroyedState : State() {
        /**
         * Does the same cleanup as the idle state. After this, handleMessage consumes every
         * message, so later load and show requests have no effect.
         */
        override fun enter(event: Event?, obj: Any?) {
            super.enter(event, obj)
            listenerRef?.clear()
            listenerRef = null
            rewardedAd?.destroy()
            rewardedAd = null
        }

        override fun exit(event: Event?) {
            super.exit(event)
        }

        override fun handleMessage(message: Message?): Boolean {
            return true
        }
    }

    /**
     * Every state is registered and idle is set as the initial state during construction, before
     * any message can be handled.
     */
    init {
        addState(idleState)
        addState(loadState)
        addState(cachedState)
        addState(showState)
        addState(destroyedState)
        setInitialState(idleState)
    }


    /**
     * Values 1 and 2 are requests from callers. The other values are posted by the MAX callback
     * overrides below.
     */
    companion object {
        const val MSG_AD_LOADED = 100
        const val MSG_AD_DISPLAYED = 101
        const val MSG_AD_CLICKED = 102
        const val MSG_AD_HIDDEN = 103
        const val MSG_AD_LOAD_FAILED = 1004
        const val MSG_AD_DISPLAY_FAILED = 1005
        const val MSG_AD_VIDEO_STARTED = 1007
        const val MSG_AD_VIDEO_COMPLETED = 1008
        /**
         * Posted by onAdRevenuePaid. None of the states in this class matches it, so they pass it
         * to the base handler, and the destroyed state consumes it.
         */
        const val MSG_AD_REVENUE_PAID = 1009
        const val MSG_AD_REWARDED = 1010


        const val MSG_INTERSTITIAL_EXPIRED = 1006

        const val MSG_LOAD_AD = 1
        const val MSG_SHOW_AD = 2


    }

    /**
     * True only while the current state is the cached-state instance.
     */
    val isCached: Boolean
        get() = getCurrentState() == cachedState

    /**
     * Queued rather than run directly. The idle state loads; the cached state reports its ad loaded,
     * or reloads once the ad is older than an hour.
     */
    fun startLoad(listener: MaxRewardedAdapterListener) {
        sendMessage(obtainMessage(MSG_LOAD_AD, listener))
    }

    /**
     * Only the cached state acts on this request. In the other states, except the destroyed state,
     * it falls through to the base handler.
     */
    fun startShow(listener: MaxRewardedAdapterListener) {
        sendMessage(obtainMessage(MSG_SHOW_AD, listener))
    }

    private fun logDebug(message: String) {
        AppLog.tag(logTag).debug(message)
    }

    private fun logWarning(message: String) {
        AppLog.tag(logTag).warn(message)
    }

    /**
     * Each notify helper calls the current listener if it is still set and not cleared, and
     * otherwise does nothing.
     */
    fun notifyVideoStarted() {
        listenerRef?.get()?.onRewardedAdVideoStarted()
    }

    fun notifyVideoCompleted() {
        listenerRef?.get()?.onRewardedAdVideoCompleted()
    }

    fun notifyUserRewarded(reward: MaxReward) {
        listenerRef?.get()?.onUserRewarded(reward)
    }

    fun notifyLoaded() {
        listenerRef?.get()?.onRewardedAdLoaded()
    }

    fun notifyLoadFailed(error: MaxAdapterError) {
        listenerRef?.get()?.onRewardedAdLoadFailed(error)
    }

    fun notifyAdDisplayed() {
        listenerRef?.get()?.onRewardedAdDisplayed()
    }

    fun notifyAdDisplayFailed(error: MaxAdapterError) {
        listenerRef?.get()?.onRewardedAdDisplayFailed(error)
    }

    fun notifyAdClicked() {
        listenerRef?.get()?.onRewardedAdClicked()
    }

    fun notifyAdHidden() {
        listenerRef?.get()?.onRewardedAdHidden()

    }

    /**
     * Callbacks are posted as messages instead of acting at once, so the current state handles
     * them in order on the main looper.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_LOADED, ad))
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_DISPLAYED, ad))
    }

    override fun onAdHidden(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_HIDDEN, ad))
    }

    override fun onAdClicked(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_CLICKED, ad))
    }

    /**
     * Only the MaxError is posted. LoadState reads it as the message object.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        sendMessage(obtainMessage(MSG_AD_LOAD_FAILED, error))
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        sendMessage(obtainMessage(MSG_AD_DISPLAY_FAILED, error))
    }

    /**
     * The video callbacks post no object, because ShowState only needs the message id.
     */
    override fun onRewardedVideoStarted(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_VIDEO_STARTED))
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_VIDEO_COMPLETED))
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        sendMessage(obtainMessage(MSG_AD_REVENUE_PAID))
    }


    /**
     * The reward becomes the message object, and ShowState casts it to MaxReward when forwarding
     * it.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        sendMessage(obtainMessage(MSG_AD_REWARDED, reward))
    }
}
