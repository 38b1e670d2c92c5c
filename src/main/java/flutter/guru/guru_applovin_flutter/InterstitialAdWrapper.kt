/*
 * Wraps one AppLovin MAX interstitial ad for each Flutter-side instance id, and keeps a
 * process-wide registry so channel calls can find a wrapper by its id. loadAd replaces any
 * previous MaxInterstitialAd and may run a one-time Amazon bid before it starts the MAX load. The
 * wrapper is itself the MAX listener, so every callback updates adState and forwards an event over
 * the MethodChannel tagged with the instance id. resolveAdState and showIfReady combine adState
 * with the ad's live isReady flag. Before the first loadAd the ad is null, so showIfReady returns
 * false and resolveAdState returns the stored state unchanged.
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
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import flutter.guru.guru_applovin_flutter.log.Logger

import io.flutter.plugin.common.MethodChannel

class InterstitialAdWrapper(
    private val instanceId: Int,
    private val channel: MethodChannel,
) : MaxAdListener, MaxAdRevenueListener {
    /**
     * Null until the first loadAd, then replaced by a new object on every later loadAd.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Set by loadAd and by the MAX callbacks; resolveAdState checks it against isReady without
     * writing it back.
     */
    private var adState: Int = AdState.states.notLoaded()

    /**
     * Cleared by the first loadAd that has a non-blank slot id, so the Amazon request runs at most
     * once per wrapper, even across reloads.
     */
    private var amazonLoadPending: Boolean = true
    /**
     * Registration happens in the constructor, so building a second wrapper with the same id
     * replaces the first one in the registry.
     */
    init {
        instances.put(instanceId, this)
    }

    companion object {
        /**
         * Shared by all interstitial wrappers and keyed by instance id; entries are removed only
         * by dispose.
         */
        private val instances: SparseArray<InterstitialAdWrapper> = SparseArray()

        /**
         * When a wrapper is already registered for the id it is returned and the channel argument
         * is ignored; otherwise the new wrapper registers itself from init.
         */
        fun getOrCreate(instanceId: Int, channel: MethodChannel): InterstitialAdWrapper {
            val instance = getInstance(instanceId)
            if (instance != null) {
                return instance
            }
            return InterstitialAdWrapper(instanceId, channel)
        }

        fun getInstance(adId: Int): InterstitialAdWrapper? {
            return instances[adId]
        }
    }

   /**
    * Destroys the MAX ad and unregisters the id, but leaves the fields as they are, so any held
    * reference still reports the old adState.
    */
   fun dispose() {
       interstitialAd?.destroy()
       logDebug("dispose")
       instances.remove(instanceId)
   }

    fun getAdUnitId(): String? = interstitialAd?.adUnitId
    fun getInstanceId(): Int = instanceId
    /**
     * Reconciles the stored state with live readiness. For example, loaded with isReady false
     * returns failed, and loading with isReady true returns loaded. Any other state, such as
     * notLoaded or failed, passes through unchanged.
     */
    fun resolveAdState(): Int {
        val state = adState
        val available = interstitialAd?.isReady == true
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
     * Sets loading first, then detaches both listeners from the previous ad and destroys it before
     * binding a fresh MaxInterstitialAd, so callbacks from the old ad are not routed here.
     */
    fun loadAd(activity: Activity, adUnitId: String, slotId: String?) {
        adState = AdState.states.loading()
        interstitialAd?.setListener(null)
        interstitialAd?.setRevenueListener(null)
        interstitialAd?.destroy()
        interstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
            setListener(this@InterstitialAdWrapper)
            setRevenueListener(this@InterstitialAdWrapper)
        }
        // 仅首次加载时请求 Amazon 广告，结果作为本地参数交给 MAX 后再加载
        if (!slotId.isNullOrBlank() && amazonLoadPending) {
            amazonLoadPending = false
            val dtbAdRequest = DTBAdRequest()
            dtbAdRequest.setSizes(DTBAdSize(320, 480, slotId))
            // Either outcome ends in a MAX load after the response or error is attached as a local
            // extra parameter. The callback reads interstitialAd only when it fires, so if loadAd
            // ran again in the meantime, the newer ad is the one loaded.
            dtbAdRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    logDebug("Amazon:Oops interstitial ad load has failed: ${adError.message}");
                    interstitialAd?.setLocalExtraParameter(
                        "amazon_ad_error",
                        adError
                    )
                    interstitialAd?.loadAd()
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    logError("Amazon InterstitialAd load success");
                    interstitialAd?.setLocalExtraParameter(
                        "amazon_ad_response",
                        dtbAdResponse
                    )
                    interstitialAd?.loadAd()
                }
            })
        } else {
            // Reached for every load after the first Amazon attempt, and whenever the slot id is
            // null or blank.
            Logger.d(tag = "InterstitialAd", msg = "load interstitial ad $adUnitId")
            interstitialAd?.loadAd()
        }
    }

    fun logDebug(msg: String) {
        Logger.d(tag = "InterstitialAd", msg = "[${interstitialAd?.adUnitId}] $msg")
    }

    fun logInfo(msg: String) {
        Logger.i(tag = "InterstitialAd", msg = "[${interstitialAd?.adUnitId}] $msg")
    }

    fun logError(msg: String) {
        Logger.e(tag = "InterstitialAd", msg = "[${interstitialAd?.adUnitId}] $msg")
    }

    /**
     * Returns true only when isReady was true at the moment of the call; whether the ad actually
     * appears is reported later through onAdDisplayed or onAdDisplayFailed.
     */
    fun showIfReady(): Boolean {
        var shown = false
        if (interstitialAd?.isReady == true) {
            logError("show true!")
            interstitialAd?.showAd()
            shown = true
        }
        logError("show2 $shown", )
        return shown
    }

    override fun onAdClicked(ad: MaxAd?) {
        // 当用户点击广告时，会调用此方法。
        channel.invokeMethod(
            "onInterstitialAdClicked",
            AdHelp.createParams(instanceId)
        )
        logDebug("onAdClicked")
    }

    override fun onAdDisplayFailed(
        ad: MaxAd?,
        err: MaxError,
    ) {
        // After a display failure, resolveAdState reports failed until a later load changes the
        // state.
        adState = AdState.states.failed()
        channel.invokeMethod(
            "onInterstitialAdDisplayFailed",
            AdHelp.createParamsFrom(
                instanceId, mapOf(
                    "errorCode" to err.code,
                    "ad_format" to (ad?.format?.label ?: ""),
                    "ad_source" to (ad?.networkName ?: ""),
                    "ad_unit_name" to (ad?.adUnitId ?: ""),
                    "ad_creative_id" to (ad?.creativeId ?: ""),
                    "ad_network_name" to (ad?.networkName ?: ""),
                )
            )
        )
        logDebug("onAdDisplayFailed")
    }

    override fun onAdDisplayed(ad: MaxAd?) {

        // 当广告在屏幕上显示时，会调用此方法。
        val extras = mapOf<String, Any?>(
            "ad_revenue" to (ad?.revenue ?: -1.0),
            "ad_format" to (ad?.format?.label ?: ""),
            "ad_source" to (ad?.networkName ?: ""),
            "ad_unit_name" to (ad?.adUnitId ?: ""),
            "ad_creative_id" to (ad?.creativeId ?: ""),
            "ad_network_name" to (ad?.networkName ?: ""),
        )
        channel.invokeMethod(
            "onInterstitialAdDisplayed",
            AdHelp.createParamsFrom(instanceId, extras),
        )
        logDebug("onAdDisplayed $extras")
    }

    override fun onAdHidden(ad: MaxAd?) {
        // 当广告隐藏时，会调用此方法。
        adState = AdState.states.notLoaded()
        channel.invokeMethod(
            "onInterstitialAdHidden",
            AdHelp.createParams(instanceId)
        )
        logDebug("onAdHidden")
    }

    override fun onAdLoadFailed(
        adUnitId: String?,
        err: MaxError,
    ) {
        // The failure is reported to Flutter first. The waterfall is only logged afterwards, and a
        // null waterfall ends the method early.
        adState = AdState.states.failed()
        logError("onAdLoadFailed[${adUnitId}] ${err.message}")
        channel.invokeMethod(
            "onInterstitialAdLoadFailed",
            AdHelp.createParamsFrom(
                instanceId, mapOf(
                    "errorCode" to err.code,
                    "ad_unit_name" to (adUnitId ?: "")
                )
            )
        )

        // The try block keeps any exception thrown while reading waterfall details inside this
        // callback, and logs its message instead.
        try {
            val waterfall = err.waterfall
            if (waterfall === null) return
            logError("Waterfall Name: ${waterfall.name} and Test Name: ${waterfall.testName}")
            logError("Waterfall latency was: ${waterfall.latencyMillis} milliseconds")

            for (networkResponse in waterfall.networkResponses) {
                logError(
                    "Network -> ${networkResponse.mediatedNetwork}...latency: " +
                            "${networkResponse.latencyMillis}...credentials: ${networkResponse.credentials} " +
                            "milliseconds...error: ${networkResponse.error}"
                )
            }
        } catch (e: Throwable) {
            logInfo("onAdLoadFailed error: ${e.message}")
        }
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // 当广告加载时，会调用此方法。
        adState = AdState.states.loaded()
        channel.invokeMethod(
            "onInterstitialAdLoaded",
            AdHelp.createParams(instanceId)
        )
        logDebug("onAdLoaded")
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // Revenue events are sent as onAdImpression and carry only the serialized ad, with no
        // instance id.
        channel.invokeMethod(
            "onAdImpression", mapOf("payload" to AdHelp.adToJson(ad))
        )
    }
}
