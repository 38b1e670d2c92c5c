/*
 * Connects the Flutter method channel "guru_applovin_flutter" to native ad SDKs on Android. It
 * sets up AppLovin (plus Amazon registration, PubMatic and Google Mobile Ads when asked), handles
 * GDPR consent, and drives banner, interstitial and rewarded ads chosen by an integer "id"
 * argument. The engine attachment creates the channel, and the activity attachment stores the
 * activity here and in AdHelp. onMethodCall rejects every call with "no_activity" while no
 * activity is stored, then sends each method name to one handler. Ad objects come from BannerAd,
 * InterstitialAdWrapper and RewardedAdWrapper by id, so Dart must load an id before it shows,
 * hides, queries or disposes it.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.content.Context
import android.view.Gravity

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.MobileAds
import com.pubmatic.sdk.common.OpenWrapSDK

import f5.c_2

import flutter.guru.guru_applovin_flutter.log.Logger

import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.net.URL

class GuruApplovinFlutterPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The applovin channel used to communicate between Flutter and native Android
    private lateinit var channel: MethodChannel
    private var context: Context? = null
    /**
     * Set by attachActivity and cleared by detachActivity; onMethodCall checks it before any
     * handler runs, and most handlers pass it on to SDK calls.
     */
    private var activity: Activity? = null

    /**
     * A null activity is ignored, so nothing changes. Otherwise AdHelp gets the activity first,
     * then this object stores it and its application context, and finally Logger is initialized
     * with it.
     */
    fun attachActivity(activity: Activity?) {
        if (activity == null) return
        AdHelp.setActivity(activity)
        this.activity = activity
        context = activity.applicationContext
        Logger.init(activity)
    }

    /**
     * Banners are disposed while the activity is still set, since BannerAd.destroyFirst receives it.
     * Only after that are both references cleared.
     */
    fun detachActivity() {
        BannerAd.destroyFirst(activity)
        activity = null
        AdHelp.clearActivity()
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Logger.i("Ads", "GuruApplovinFlutterPlugin onAttachedToEngine")
        // The channel name must match the Dart side. channel is lateinit and is handed to every ad
        // created by getOrCreate, so this must run before any load call.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_applovin_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is unhooked; the channel field and the stored activity stay as they
        // are.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Logger.i("Ads", "GuruApplovinFlutterPlugin onAttachedToActivity")
        attachActivity(binding.activity)
    }

    override fun onDetachedFromActivity() {
        Logger.i("Ads", "GuruApplovinFlutterPlugin onDetachedFromActivity")
        detachActivity()
    }

    /**
     * Left empty: after a configuration change the stored activity is not replaced with the one in
     * this binding.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    /**
     * Left empty: a configuration change does not clear the activity or destroy banners the way
     * onDetachedFromActivity does.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Local copy used only for this gate; the handlers below read the field again.
        val activity = activity
        if (activity == null) {
            Logger.w("Ads", "GuruApplovinFlutterPlugin onMethodCall activity is null")
            result.error("no_activity",
                    "firebase_admob plugin requires a foreground activity",
                    null)
            return
        }

        // Read for every call and null when absent. Ad handlers reject a null id with
        // "no_hash_id"; the other handlers never look at it.
        val id = call.argument<Int>("id")
        Logger.i("Ads", "GuruApplovinFlutterPlugin onMethodCall id: $id method:${call.method}")


        // Each name maps to exactly one handler; any unlisted name is answered with
        // notImplemented.
        when (call.method) {
            "initialize" -> initialize(call, result)
            "requestGdpr" -> requestGdpr(call, result)
            "resetGdpr" -> resetGdpr(call, result)
            "hasUserConsent" -> hasUserConsent(result)
            "afterAcceptPrivacy" -> afterAcceptPrivacy(call, result)
            "checkConsentDialogStatus" -> checkConsentDialogStatus(result)
            "setDebugMode" -> setDebugMode(call, result)
            "loadBannerAd" -> loadBannerAd(id, call, result)
            "showBannerAd" -> showBannerAd(id, call, result)
            "hideBannerAd" -> hideBannerAd(id, result)
            "disposeBannerAd" -> disposeBannerAd(id, result)
            "loadInterstitialAd" -> loadInterstitialAd(id, call, result)
            "showInterstitialAd" -> showInterstitialAd(id, result)
            "isInterstitialAdLoaded" -> isInterstitialAdLoaded(id, result)
            "getInterstitialAdState" -> getInterstitialAdState(id, result)
            "disposeInterstitialAd" -> disposeInterstitialAd(id, result)
            "openDebugger" -> openDebugger(result)
            "loadRewardedVideoAd" -> loadRewardedVideoAd(id, call, result)
            "showRewardedVideoAd" -> showRewardedVideoAd(id, result)
            "getRewardedAdState" -> getRewardedAdState(id, result)
            "disposeRewardedAd" -> disposeRewardedAd(id, result)
            "isTablet" -> isTablet(result)
            else -> result.notImplemented()
        }
    }

    fun checkConsentDialogStatus(result: Result) {
        // This reads the activity through AdHelp, not the field. APPLIES and DOES_NOT_APPLY map to
        // the matching ConsentState, and any other AppLovin state reports ConsentState.UNKNOWN.
        when (AppLovinSdk.getInstance(AdHelp.getActivity()).configuration.consentDialogState) {
            AppLovinSdkConfiguration.ConsentDialogState.APPLIES -> {
                result.success(ConsentState.APPLIES)
            }
            AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY -> {
                result.success(ConsentState.DOES_NOT_APPLY)
            }
            else -> {
                result.success(ConsentState.UNKNOWN)
            }
        }
    }

    /**
     * Reports whether AppLovinSdkUtils classifies the current activity's device as a tablet.
     */
    fun isTablet(result: Result) {
        if (activity == null) {
            Logger.w("Ads", "applovin native callIsTablet activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
        }
        result.success(AppLovinSdkUtils.isTablet(activity))
    }

    fun afterAcceptPrivacy(call: MethodCall, result: Result) {
        Logger.d("Ads", "applovin native callAfterAcceptPrivacy")
        // Records consent as granted in AppLovin's privacy settings, with no condition, and always
        // answers true.
        AppLovinPrivacySettings.setHasUserConsent(true, activity)
        result.success(true)
    }

    fun setDebugMode(call: MethodCall, result: Result) {
        if (activity == null) {
            Logger.w("Ads", "applovin native callSetDebugMode activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
        }
        // A missing "debug_mode" argument counts as false, which turns verbose logging off.
        val isLog = call.argument<Boolean>("debug_mode") ?: false
        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(isLog)

        result.success(true)
    }

    fun openDebugger(result: Result) {
        // Opens AppLovin's mediation debugger and answers true straight away, without waiting for
        // the debugger to close.
        AppLovinSdk.getInstance(activity).showMediationDebugger()
        result.success(true)
    }

    /**
     * Steps run in order: Amazon registration, PubMatic config, AppLovin settings, AppLovin
     * initializeSdk, then Google Mobile Ads. The Flutter result is not sent on return; it is sent
     * from the AppLovin initialization callback.
     */
    fun initialize(call: MethodCall, result: Result) {
        val isLog = call.argument<Boolean>("debug_mode") ?: false
        val uid = call.argument<String>("user_id") ?: ""
        val amazonAppId = call.argument<String>("amazon_appId")
        // A missing or blank amazon_appId skips Amazon setup completely; a non-blank one still
        // needs a stored activity because of the let.
        if (amazonAppId != null && amazonAppId.isNotBlank()) {
            activity?.let {
                AdRegistration.getInstance(amazonAppId, it)
                // Amazon is set up for the MAX network, with MRAID versions 1.0 to 3.0, the CUSTOM
                // MRAID policy and geolocation turned on. Its logging follows the same debug_mode
                // flag as AppLovin.
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                AdRegistration.useGeoLocation(true)
                AdRegistration.enableLogging(isLog)
            }
        }

        val url = call.argument<String>("pubmatic_store_url")
        // Runs only for a non-blank "pubmatic_store_url" and a stored activity.
        if (url != null && url.isNotBlank()) {
            activity?.let {
                //PubMatic
                val appConfig = c_2()
                // A malformed store URL makes the URL constructor throw; the empty catch discards
                // the error, and the next statement still runs.
                try {
                    appConfig.f(URL(url))//Provide your PubMatic profile's Store URL obtained from PubMatic UI Panel
                } catch (e: Throwable) {
                }
                OpenWrapSDK.b(appConfig)
            }
        }

        // 在初始化之前设置 MAX 聚合出价标记
        AppLovinSdk.getInstance(activity)
            .setMediationProvider("max")

        //静音播放
        AppLovinSdk.getInstance(activity).settings.isMuted = true

        // A missing "user_id" became "" above, so AppLovin gets no user identifier at all in that
        // case.
        if (uid.isNotEmpty()) {
            AppLovinSdk.getInstance(activity).setUserIdentifier(uid)
            Logger.i("Ads", "set userId" + uid + " success")
        } else {
            Logger.i("Ads", "userId is null")
        }
        // The verbose flag is applied before initializeSdk, so it is in place during
        // initialization.
        AppLovinSdk.getInstance(activity).settings.setVerboseLogging(isLog)

        // The flag makes sure only the first initializeSdk callback answers the Result, since a
        // Flutter Result may be answered once. The flag is set after the success call.
        var isInvoked = false
        AppLovinSdk.getInstance(activity)
            .initializeSdk { _ ->
                if (!isInvoked) {
                    result.success(true)
                }
                Logger.i("Ads", "AppLovinSdk initializeSdk success")
                isInvoked = true
            }

        // Google Mobile Ads starts without the Flutter result waiting for it. Its completion only
        // mutes app audio and sets the volume to 0.0.
        activity?.let { ctx ->
            MobileAds.initialize(ctx) {
                MobileAds.setAppMuted(true)
                MobileAds.setAppVolume(0.0f)
            }
        }
    }

    fun hasUserConsent(result: Result) {
        // Returns AppLovin's stored consent flag as is, without showing any dialog.
        val hasConsent = AppLovinPrivacySettings.hasUserConsent(activity)
        result.success(hasConsent)
    }

    /**
     * The result is not answered here; ConsentResultListener answers it once GdprHelper reports
     * back. onMethodCall has already checked that the activity is not null, which the !! below
     * relies on.
     */
    fun requestGdpr(call: MethodCall, result: Result) {
        Logger.i("GuruAds", "callRequestGdpr ${call.argument<Any>("debug_geography")}")
        // May be null when Dart omits "debug_geography"; it is passed on unchanged to the builder.
        val debugGeography =
            call.argument<Int>("debug_geography")
        val debugDeviceIdentifier = call.argument<String>("test_device_id")
        // Builds an empty set when "test_device_id" is absent, or a one-element set otherwise; for
        // example "abc" gives setOf("abc").
        val deviceIdentifiers = if (debugDeviceIdentifier == null) {
            setOf()
        } else {
            setOf(debugDeviceIdentifier)
        }

        Logger.i(
            "GuruAds",
            "requestGdpr debugGeography:$debugGeography, deviceIds:${deviceIdentifiers}"
        )

        val request = ConsentRequest.Builder(activity!!)
            .debugGeography(debugGeography) //设置测试地区
            .addDeviceIds(deviceIdentifiers)
            .withListener(ConsentResultListener(result))
            .build()
        GdprHelper.request(request)
    }

    fun resetGdpr(call: MethodCall, result: Result) {
        // Clears the consent state held by GdprHelper for this activity, then answers true.
        GdprHelper.reset(activity!!)
        result.success(true)
    }

    /**
     * Checks run in order: id, then a non-empty adUnitId, then activity, each with its own error
     * code. Unlike the interstitial and rewarded loads, this one does not stop early when the
     * banner is already LOADED. It calls load again on the existing instance.
     */
    fun loadBannerAd(id: Int?, call: MethodCall, result: Result) {
        Logger.i("Ads", "applovin native callLoadBannerAd")
        if (id == null) {
            result.error("no_hash_id", "load bannerAd lose hash id", null)
            return
        }

        val adUnitId = call.argument<String>("adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            Logger.w("Ads", "applovin native callLoadBannerAd adUnitId is null or empty")
            result.error("no_adunit_id", "a null or empty adUnitId was provided for ad id=$id", null)
            return
        }

        // Optional; null is passed through to load when Dart omits it.
        val adAmazonSlotId = call.argument<String>("adAmazonSlotId")

        if (activity == null) {
            Logger.w("Ads", "applovin native callLoadBannerAd activity is null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }

        // Returns the banner already stored for this id, or creates one bound to the channel.
        val bannerAd = BannerAd.getOrCreate(id, channel)

        Logger.i("Ads", "applovin native callLoadBannerAd load")
        bannerAd.load(activity!!, adUnitId, adAmazonSlotId)
        // true means only that load was called; it does not mean an ad has arrived.
        result.success(true)
    }

    fun showBannerAd(id: Int?, call: MethodCall, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callShowBannerAd lose hash id")
            result.error("no_hash_id", "show bannerAd lose hash id", null)
            return
        }
        val bannerAd = BannerAd.get(id)
        // A banner that exists but is not LOADED is rejected the same way as a missing one. The
        // error text says "interstitial" even though this is the banner path.
        if (bannerAd == null || bannerAd.getState() != AdState.LOADED) {
            Logger.w("Ads", "applovin native callShowBannerAd ad is not loaded")
            result.error("ad_not_loaded", "show failed for interstitial ad, no ad was loaded", null)
            return
        }

        // Layout values arrive as strings, and each one is applied only when present. A value left
        // out keeps whatever the banner already has.
        val anchorOffset = call.argument<String>("anchorOffset")
        val horizontalCenterOffset = call.argument<String>("horizontalCenterOffset")
        val anchorType = call.argument<String>("anchorType")

        if (anchorOffset != null) {
            bannerAd.setBottomMargin(anchorOffset.toDouble())
        }
        if (horizontalCenterOffset != null) {
            bannerAd.setHorizontalMargin(horizontalCenterOffset.toDouble())
        }
        if (anchorType != null) {
            // Only the exact string "bottom" picks Gravity.BOTTOM; any other value, such as "top"
            // or "Bottom", picks Gravity.TOP.
            bannerAd.setGravity(if ("bottom" == anchorType) Gravity.BOTTOM else Gravity.TOP)
        }
        // The margins and gravity set above have already been applied even when this check fails.
        if (activity == null) {
            result.error("activity_is_null", "activity_is_null", null)
            Logger.w("Ads", "applovin native callShowBannerAd activity is null")
            return
        }

        bannerAd.show(activity!!)
        result.success(true)
        Logger.i("Ads", "applovin native callShowBannerAd show")
    }

    /**
     * Hiding needs the banner to exist but not to be LOADED, unlike showBannerAd.
     */
    fun hideBannerAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callHideBannerAd no_hash_id")
            result.error("no_hash_id", "hide bannerAd lose hash id", null)
            return
        }
        val bannerAd = BannerAd.get(id)
        if (bannerAd == null) {
            Logger.w("Ads", "applovin native callHideBannerAd ad_not_loaded")
            result.error("ad_not_loaded", "bannerAd is null", null)
            return
        }
        if (activity == null) {
            Logger.w("Ads", "applovin native callHideBannerAd activity_is_null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        bannerAd.hide(activity!!)
        result.success(true)
    }

    /**
     * Checks run in order: id, then activity, then whether the banner exists. The activity is
     * needed because BannerAd.destroy receives it.
     */
    fun disposeBannerAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callDisposeBannerAd no_hash_id")
            result.error("no_hash_id", "dispose bannerAd lose hash id", null)
        } else if (activity == null) {
            Logger.w("Ads", "applovin native callDisposeBannerAd activity_is_null")
            result.error("activity_is_null", "activity is detached", null)
        } else {
            val ad = BannerAd.get(id)
            if (ad != null) {
                ad.destroy(activity!!)
                result.success(true)
            } else {
                Logger.w("Ads", "applovin native callDisposeBannerAd ad_not_found")
                result.error("ad_not_found", "dispose failed for bannerAd ad, no add exists for id=$id", null)
            }
        }
    }

    /**
     * getOrCreate runs before adUnitId is checked, so an instance for this id exists even when the
     * call then fails with no_adunit_id.
     */
    fun loadInterstitialAd(id: Int?, call: MethodCall, result: Result) {
        Logger.i("Ads", "applovin native callLoadInterstitialAd")

        if (id == null) {
            result.error("no_hash_id", "load interstitialAd lose hash id", null)
            return
        }

        val interstitialAd = InterstitialAdWrapper.getOrCreate(id, channel)

        // An ad that is already LOADED answers true without loading again. A different adUnitId or
        // Amazon slot sent in this call is then ignored.
        if (interstitialAd.getAdState() == AdState.LOADED) {
            Logger.w("Ads", "applovin native callLoadInterstitialAd ad is loaded")
            result.success(true)
            return
        }

        val adUnitId = call.argument<String>("adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            Logger.w("Ads", "applovin native callLoadInterstitialAd adUnitId is null or empty")
            result.error("no_adunit_id",
                "a null or empty adUnitId was provided for ad id=${interstitialAd.getInstanceId()}",
                null)
            return
        }
        // Optional; stays null when absent, unlike the rewarded path, which turns it into "".
        val adAmazonSlotId = call.argument<String>("adAmazonSlotId")


        if (activity == null) {
            Logger.w("Ads", "applovin native callLoadInterstitialAd activity is null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }

        Logger.i("Ads", "applovin native callLoadInterstitialAd load adAmazonSlotId:$adAmazonSlotId")
        interstitialAd.loadAd(activity!!, adUnitId, adAmazonSlotId)

        // Sent right after loadAd is called; the load outcome is not part of this result.
        result.success(true)
    }

    fun showInterstitialAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callShowInterstitialAd lose hash id")
            result.error("no_hash_id", "show interstitialAd lose hash id", null)
            return
        }

        // getInstance only looks the ad up; unlike the load path, it never creates one.
        val interstitialAd = InterstitialAdWrapper.getInstance(id)

        if (interstitialAd == null || interstitialAd.getAdState() != AdState.LOADED) {
            Logger.w("Ads", "applovin native callShowInterstitialAd ad is not loaded")
            result.error("ad_not_loaded", "show failed for interstitial ad, no ad was loaded", null)
        } else {
            // The Flutter result is whatever showIfReady returns, sent as is.
            result.success(interstitialAd.showIfReady())

            Logger.i("Ads", "applovin native callShowInterstitialAd show")
        }
    }

    fun isInterstitialAdLoaded(id: Int?, result: Result) {

        if (id == null) {
            Logger.w("Ads", "applovin native callInterstitialAdLoaded lose hash id")
            result.error("no_hash_id", "is interstitialAd loaded lose hash id", null)
            return
        }

        val interstitialAd = InterstitialAdWrapper.getInstance(id)

        if (interstitialAd == null) {
            Logger.w("Ads", "applovin native callInterstitialAdLoaded ad is not loaded")
            result.error("no_ad_for_id",
                "isAdLoaded failed, no add exists for interstitialAd id=$id",
                null)
            return
        }

        // Only AdState.LOADED gives true; every other state gives false. A missing instance is an
        // error, not false.
        if (interstitialAd.getAdState() == AdState.LOADED) {
            result.success(true)
        }else{
            result.success(false)
        }

        Logger.i("Ads", "applovin native callInterstitialAdLoaded status:${interstitialAd.getAdState()}")
    }

    fun getInterstitialAdState(id: Int?, result: Result) {

        if (id == null) {
            Logger.w("Ads", "applovin native callGetInterstitialAdsState no_hash_id")
            result.error("no_hash_id", "get Interstitial STATE lose hash id", null)
        } else {

            val interstitialAd = InterstitialAdWrapper.getInstance(id)

            if (interstitialAd != null) {

                // Uses resolveAdState rather than getAdState, and sends its value to Dart without
                // change.
                val state = interstitialAd.resolveAdState()
                Logger.i("Ads",
                    "applovin native callGetInterstitialAdsState[${interstitialAd.getAdUnitId()}] ad.getState() = $state")

                result.success(state)
            } else {
                Logger.w("Ads", "applovin native callGetInterstitialAdsState ad_not_found")
                result.error("ad_not_found", "getAdState for Interstitial ad, not found ad", null)
            }
        }
    }

    /**
     * Unlike disposeBannerAd, this needs no activity; it only needs an id and an existing
     * instance.
     */
    fun disposeInterstitialAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callDisposeInterstitialAd no_hash_id")
            result.error("no_hash_id", "dispose interstitialAd lose hash id", null)
        } else {
            val ad = InterstitialAdWrapper.getInstance(id)
            if (ad != null) {
                ad.dispose()
                result.success(true)
            } else {
                Logger.w("Ads", "applovin native callDisposeInterstitialAd ad_not_found")
                result.error("ad_not_found", "dispose failed for interstitialAd ad, not found ad", null)
            }
        }
    }

    fun loadRewardedVideoAd(id: Int?, call: MethodCall, result: Result) {
        Logger.i("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd")
        if (id == null) {
            Logger.w("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd lose hash id")
            result.error("no_hash_id", "load rewardedVideoAd lose hash id", null)
            return
        }
        // Same flow as loadInterstitialAd. The instance is created before adUnitId is checked, and
        // an ad that is already LOADED answers true without reloading.
        val rewardedAd = RewardedAdWrapper.getOrCreate(id, channel)
        if (rewardedAd.getAdState() == AdState.LOADED) {
            Logger.w("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd ad is loaded")
            result.success(true)
            return
        }

        // Load the Video Ad
        val adUnitId = call.argument<String>("adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            Logger.w("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd adUnitId is null or empty")
            result.error("no_adunit_id",
                "a null or empty adUnitId was provided for rewarded video id=${rewardedAd.getInstanceId()}",
                null)
            return
        }

        if (activity == null) {
            Logger.w("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd activity is null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }

        Logger.i("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd load")
        // A missing Amazon slot becomes "" here, whereas the banner and interstitial loads pass
        // null.
        val adAmazonSlotId = call.argument<String>("adAmazonSlotId") ?: ""
        rewardedAd.loadAd(activity!!,
            adUnitId,
            adAmazonSlotId)

        result.success(true)

    }

    fun showRewardedVideoAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "RewardedVideo applovin native callShowRewardedVideoAd lose hash id")
            result.error("no_hash_id", "show rewardedVideoAd lose hash id", null)
            return
        }
        val rewardedAd = RewardedAdWrapper.getInstance(id)

        if (rewardedAd == null || rewardedAd.getAdState() != AdState.LOADED) {
            Logger.w("Ads", "RewardedVideo applovin native callShowRewardedVideoAd ad is not loaded")
            result.error("ad_not_loaded", "show failed for rewardedVideo ad, no ad was loaded", null)
        } else {
            // The result is whatever showIfReady returns; an ad that is not LOADED never reaches
            // this call.
            result.success(rewardedAd.showIfReady())
            Logger.i("Ads", "RewardedVideo applovin native callShowRewardedVideoAd show")
        }
    }

    fun getRewardedAdState(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callGetRewardedAdsState no_hash_id")
            result.error("no_hash_id", "get Rewarded STATE lose hash id", null)
        } else {
            val rewardedAd = RewardedAdWrapper.getInstance(id)
            if (rewardedAd != null) {
                // The value from resolveAdState is sent unchanged, as in getInterstitialAdState.
                result.success(rewardedAd.resolveAdState())
            } else {
                result.error("ad_not_found",
                    "get ad state for rewardedVideo ad, not found ad",
                    null)
            }
        }
    }

    /**
     *  结束激励视频广告
     */
    fun disposeRewardedAd(id: Int?, result: Result) {
        if (id == null) {
            Logger.w("Ads", "applovin native callDisposeRewardedVideoAd no_hash_id")
            result.error("no_hash_id", "dispose rewardedVideoAd lose hash id", null)
        } else {
            // Lookup only; an unknown id gives ad_not_found and disposes nothing.
            val ad = RewardedAdWrapper.getInstance(id)
            if (ad != null) {
                ad.dispose()
                result.success(true)
            } else {
                Logger.w("Ads", "applovin native callDisposeRewardedVideoAd ad_not_found")
                result.error("ad_not_found", "dispose failed for rewardedVideo ad, not found ad", null)
            }
        }
    }

    /**
     * Holds the Result from one requestGdpr call and answers it from GdprHelper's callbacks.
     */
    class ConsentResultListener(private val result: Result) :
        ConsentRequest.Listener {

        override fun onConsentResult(status: Int) {
            Logger.i("GuruAds", "onConsentResult:" + status)
            // The consent status integer from GdprHelper is sent to Dart as a success value.
            result.success(status)
        }

        override fun onConsentLoadFailure() {
            Logger.i("GuruAds", "onConsentLoadFailure")
            // A load failure is still sent as a success, carrying -100, so Dart tells it apart
            // from real statuses by value and not by an error.
            result.success(-100)
        }

        /**
         * Only logged: an impression does not answer the Result, so the Dart call keeps waiting
         * for a status or a failure.
         */
        override fun onConsentImpression() {
            Logger.i("GuruAds", "onConsentImpression")
        }
    }
}
