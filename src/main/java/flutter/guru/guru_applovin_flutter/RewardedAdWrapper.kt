/*
 * Wraps one AppLovin MAX rewarded ad for each Flutter-side instance id, in the same way as the
 * interstitial wrapper. A companion registry maps ids to wrappers. loadAd binds this wrapper as
 * the listener and may run a one-time Amazon video bid before the MAX load, and each callback
 * updates adState and forwards an event over the MethodChannel. Unlike the interstitial path, the
 * ad object comes from MaxRewardedAd.getInstance and is neither destroyed nor detached before a
 * reload. Extra callbacks report when the video starts and completes and the reward that was
 * granted.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.util.SparseArray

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
import com.applovin.mediation.ads.MaxRewardedAd

import flutter.guru.guru_applovin_flutter.log.Logger

import io.flutter.plugin.common.MethodChannel

class RewardedAdWrapper(
    private val instanceId: Int,
    private val channel: MethodChannel,
) : MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * Reassigned from MaxRewardedAd.getInstance on every loadAd, and null before the first one.
     */
    private var rewardedAd: MaxRewardedAd? = null
    private var adState: Int = AdState.states.notLoaded()
    /**
     * Cleared by the first load with a non-empty slot id, which limits the Amazon video request to
     * one per wrapper.
     */
    private var amazonLoadPending: Boolean = true

    /**
     * The constructor registers the wrapper, replacing any earlier wrapper with the same id.
     */
    init {
        instances.put(instanceId, this)
    }

    companion object {
        /**
         * Shared by all rewarded wrappers and keyed by instance id; only dispose removes entries.
         */
        private val instances: SparseArray<RewardedAdWrapper> = SparseArray()

        /**
         * Returns the registered wrapper when there is one, ignoring the channel argument;
         * otherwise the new wrapper registers itself.
         */
        fun getOrCreate(instanceId: Int, channel: MethodChannel): RewardedAdWrapper {
            val rewardedAd = getInstance(instanceId)
            if (rewardedAd != null) {
                return rewardedAd
            } else {
                return RewardedAdWrapper(instanceId, channel)
            }
        }

        fun getInstance(adId: Int): RewardedAdWrapper? {
            return instances[adId]
        }
    }

    /**
     * Destroys the ad and unregisters the id, so a later getOrCreate with that id builds a fresh
     * wrapper.
     */
    fun dispose() {
        rewardedAd?.destroy()
        instances.remove(instanceId)
        logDebug("dispose")
    }

    fun getInstanceId(): Int = instanceId
    /**
     * For example, loading with isReady already true returns loaded, and loaded with isReady false
     * returns failed. Notloaded and failed pass through unchanged, and adState itself is not
     * written.
     */
    fun resolveAdState(): Int {
        val state = adState
        val available = rewardedAd?.isReady == true
        return when (state) {
            AdState.states.loaded() ->
                if (available)
                    state else AdState.states.failed()

            AdState.states.loading() ->
                if (available)
                    AdState.states.loaded() else state

            else -> state
        }
    }

    fun getAdState(): Int = adState

    /**
     * Sets loading, then binds both listeners to this wrapper before any load is started. Only
     * emptiness of amazonSlotId is checked, so a whitespace-only id still triggers the Amazon
     * request.
     */
    fun loadAd(activity: Activity, adUnitId: String, amazonSlotId: String) {

        adState = AdState.states.loading()

        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd?.let { rewardedAd ->
            rewardedAd.setListener(this)
            rewardedAd.setRevenueListener(this)
        }
        this.rewardedAd = rewardedAd

        // 仅首次加载时请求 Amazon 广告，结果作为本地参数交给 MAX 后再加载
        if (amazonLoadPending && amazonSlotId.isNotEmpty()) {
            amazonLoadPending = false
            val dtbAdRequest = DTBAdRequest()
            // Requested as a 320x480 video size, whereas the interstitial path requests a display
            // size.
            dtbAdRequest.setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId))
            // Both branches attach the Amazon result as a local extra parameter and then load.
            // They read the rewardedAd field when they fire, so they load whichever ad is current
            // at that time.
            dtbAdRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {

                    logInfo(
                        "[${this@RewardedAdWrapper.rewardedAd?.adUnitId}] amazon reward ad load has failed: ${adError.message}"
                    );
                    this@RewardedAdWrapper.rewardedAd?.setLocalExtraParameter(
                        "amazon_ad_error",
                        adError
                    )
                    this@RewardedAdWrapper.rewardedAd?.loadAd()
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    logError(
                        "[${this@RewardedAdWrapper.rewardedAd?.adUnitId}] amazon reward ad load success"
                    );
                    this@RewardedAdWrapper.rewardedAd?.setLocalExtraParameter(
                        "amazon_ad_response",
                        dtbAdResponse
                    )
                    this@RewardedAdWrapper.rewardedAd?.loadAd()
                }
            })
        } else {
            // Used for every load after the first Amazon attempt, and whenever the slot id is
            // empty.
            rewardedAd?.loadAd()
        }
    }

    fun logDebug(msg: String) {
        Logger.d(tag = "RewardedAd", msg = "[${rewardedAd?.adUnitId}] $msg")
    }

    fun logInfo(msg: String) {
        Logger.i(tag = "RewardedAd", msg = "[${rewardedAd?.adUnitId}] $msg")
    }

    fun logError(msg: String) {
        Logger.e(tag = "RewardedAd", msg = "[${rewardedAd?.adUnitId}] $msg")
    }

    /**
     * Returns true only if isReady was true when called; the display outcome arrives later through
     * the listener callbacks.
     */
    fun showIfReady(): Boolean {
        var shown = false
        if (rewardedAd?.isReady == true) {
            logError("show true!")
            rewardedAd?.showAd()
            shown = true
        }
        logError("show2 $shown", )
        return shown
    }

    override fun onAdClicked(ad: MaxAd?) {
        channel.invokeMethod(
            "onRewardedVideoAdClicked",
            AdHelp.createParams(instanceId)
        )
        logDebug("onAdClicked")
    }

    override fun onAdDisplayFailed(
        ad: MaxAd?,
        err: MaxError,
    ) {
        // Stays failed for resolveAdState until a later load changes the state.
        adState = AdState.states.failed()
        channel.invokeMethod(
            "onRewardedVideoAdDisplayFailed",
            AdHelp.createParamsFrom(
                instanceId, mapOf(
                    "errorCode" to err.code
                )
            )
        )
        logDebug("onAdDisplayFailed $err")
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        // Unlike the interstitial event, the displayed event also carries the full payload from
        // AdHelp.adToJson.
        val extras = mapOf<String, Any?>(
            "ad_revenue" to (ad?.revenue ?: -1.0),
            "ad_format" to (ad?.format?.label ?: ""),
            "ad_source" to (ad?.networkName ?: ""),
            "ad_unit_name" to (ad?.adUnitId ?: ""),
            "ad_creative_id" to (ad?.creativeId ?: ""),
            "ad_network_name" to (ad?.networkName ?: ""),
            "payload" to AdHelp.adToJson(ad)
        )
        // Every key is always present; a null ad produces empty strings and an ad_revenue of -1.0.
        channel.invokeMethod(
            "onRewardedVideoAdDisplayed",
            AdHelp.createParamsFrom(instanceId, extras)
        )
        logDebug("onAdDisplayed $extras")
    }

    override fun onAdHidden(ad: MaxAd?) {
        // Resetting to notLoaded means resolveAdState reports notLoaded regardless of isReady.
        adState = AdState.states.notLoaded()
        channel.invokeMethod(
            "onRewardedVideoAdHidden",
            AdHelp.createParams(instanceId)
        )
        logDebug("onAdHidden")
    }

    override fun onAdLoadFailed(
        adUnitId: String?,
        err: MaxError,
    ) {
        adState = AdState.states.failed()
        // Sends only the error code through the key-value form of createParams, without the ad
        // unit name or the waterfall logging used by the interstitial wrapper.
        channel.invokeMethod(
            "onRewardedVideoAdLoadFailed",
            AdHelp.createParams(instanceId, "errorCode", err.code)

        )
        logDebug("onAdLoadFailed $err")
    }

    override fun onAdLoaded(ad: MaxAd?) {
        adState = AdState.states.loaded()
        channel.invokeMethod(
            "onRewardedVideoAdLoaded",
            AdHelp.createParams(instanceId)
        )
    }

    /**
     * Sent as onAdImpression with only the serialized ad and no instance id.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        channel.invokeMethod(
            "onAdImpression", mapOf("payload" to AdHelp.adToJson(ad))
        )
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        channel.invokeMethod(
            "onRewardedVideoCompleted",
            AdHelp.createParams(instanceId)
        )
        logDebug("onRewardedVideoCompleted")
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        channel.invokeMethod(
            "onRewardedVideoStarted",
            AdHelp.createParams(instanceId)
        )
        logDebug("onUserRewarded")
    }

    override fun onUserRewarded(
        ad: MaxAd?,
        reward: MaxReward?,
    ) {
        // A null reward is sent with an empty label and an amount of 0.
        channel.invokeMethod(
            "onRewardedVideoUserRewarded",
            AdHelp.createParams(
                instanceId,
                "rewardLabel", reward?.label ?: "",
                "rewardAmount", reward?.amount ?: 0
            )
        )
        logDebug("onUserRewarded")
    }
}
