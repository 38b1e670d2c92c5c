/*
 * Wraps one MAX banner view per integer id and reports its events to Flutter. Each instance enters
 * a shared SparseArray on construction and leaves it in destroy. load must run before show, hide
 * or destroy, since they dereference adView with !!. load creates the view and can fetch an Amazon
 * bid first. show places the view in a LinearLayout whose view id is the banner id, which is how
 * hide and destroy find it. The listener callbacks update state and invoke channel methods that
 * carry the id.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.util.valueIterator
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.flutter.plugin.common.MethodChannel

class BannerAd(private val id: Int, private val channel: MethodChannel):
    MaxAdViewAdListener, MaxAdRevenueListener {

    companion object {
        /**
         * Keyed by banner id. A second BannerAd with the same id replaces the first entry;
         * getOrCreate avoids this by reusing the registered one.
         */
        private val instances = SparseArray<BannerAd>()

        fun getInstances() = instances

        fun getAdView(bannerAd: BannerAd?) = bannerAd?.adView

        fun getOrCreate(id: Int, channel: MethodChannel) =
            get(id) ?: BannerAd(id, channel)

        /**
         * Destroys only the instance at index 0, which is the lowest id because SparseArray keeps
         * its keys sorted. Nothing happens when the Activity is null or no banner exists.
         */
        fun destroyFirst(activity: Activity?) {
            activity ?: return

            val it = instances.valueIterator()

            if (it.hasNext())
                it.next().destroy(activity)
        }

        fun get(id: Int) = instances[id]
    }

    init {
        instances.put(id, this)
    }

    private var adView: MaxAdView? = null
    private var state: Int = AdState.getHidden
    /**
     * Margins are in dp, and show multiplies them by the display density. They only shape the
     * container built on the first show.
     */
    private var bottomMargin: Double = 0.0
    private var horizontalMargin: Double = 0.0
    private var gravity: Int = Gravity.BOTTOM

    fun destroy(activity: Activity) {
        instances.remove(id)

        adView!!.destroy()

        // The view with this id is the LinearLayout from show. Taking it out of its parent removes
        // the banner from the screen.
        activity.findViewById<ViewGroup>(id)?.let {
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
    }

    fun getState() = state

    fun hide(activity: Activity) {
        // There is nothing to hide unless show has added the container to this Activity.
        activity.findViewById<View>(id) ?: return

        adView!!.let {
            it.stopAutoRefresh()
            it.visibility = View.GONE
        }
    }

    fun load(activity: Activity, adUnitId: String, slotUuid: String?) {
        // DISPLAYED marks a load in progress, as the AdState.states mapping shows.
        state = AdState.getDisplayed

        val adView: MaxAdView = MaxAdView(adUnitId, activity).also {
            this.adView = it

            it.setListener(this)
            it.setRevenueListener(this)
        }

        if (slotUuid.isNullOrBlank()) {
            adView.loadAd()
        } else {
            val adRequest = DTBAdRequest()

            adRequest.setSizes(DTBAdSize(320, 50, slotUuid))
            // The callbacks read adView when they run rather than capturing it. Both paths still
            // call loadAd, and the bid response or error is first attached as a local extra
            // parameter.
            adRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    Log.d("BannerAd", "Amazon:Oops banner ad load has failed: ${adError.message}")
                    getAdView(this@BannerAd)?.setLocalExtraParameter("amazon_ad_error", adError)
                    getAdView(this@BannerAd)?.loadAd()
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    Log.w("BannerAd", "Amazon BannerAd load success")
                    getAdView(this@BannerAd)?.setLocalExtraParameter("amazon_ad_response",  dtbAdResponse)
                    getAdView(this@BannerAd)?.loadAd()
                }
            })
        }
    }

    fun setBottomMargin(bottomMargin: Double) {
        this.bottomMargin = bottomMargin
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setHorizontalMargin(horizontalMargin: Double) {
        this.horizontalMargin = horizontalMargin
    }

    fun show(activity: Activity) {
        val previous = activity.findViewById<View>(id)

        if (previous == null) {
            // Tablets get a 90 dp row and other devices 50 dp, converted to pixels for the layout
            // height.
            val heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
            val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)

            adView!!.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )

            val linearLayout = LinearLayout(activity)

            linearLayout.id = id
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.gravity = gravity

            linearLayout.addView(adView)

            val density = activity.resources.displayMetrics.density
            // The sign of horizontalMargin picks the side. With density 2.0, 16 gives 32 px of
            // left padding and -16 gives 32 px of right padding, never both.
            val leftPadding = if (horizontalMargin > 0) (density * horizontalMargin).toInt() else 0
            val rightPadding =
                if (horizontalMargin < 0) (Math.abs(horizontalMargin) * density).toInt() else 0

            // Only an exact Gravity.BOTTOM puts bottomMargin at the bottom. Any other value,
            // including BOTTOM combined with a horizontal flag, applies it as top padding.
            if (gravity == Gravity.BOTTOM) {
                linearLayout.setPadding(
                    leftPadding,
                    0,
                    rightPadding,
                    (bottomMargin * density).toInt()
                )
            } else {
                linearLayout.setPadding(
                    leftPadding,
                    (bottomMargin * density).toInt(),
                    rightPadding,
                    0
                )
            }

            activity.addContentView(linearLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))

            adView!!.let {
                it.visibility = View.VISIBLE
                it.startAutoRefresh()
            }
        } else {
            // The container already exists here, so this only resumes refreshing and makes the
            // view visible again. Changed margins or gravity are not reapplied.
            adView!!.let {
                it.startAutoRefresh()
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun onAdClicked(ad: MaxAd?) {
        channel.invokeMethod(
            "onBannerAdClicked",
            AdHelp.createParams(id)
        )
    }

    override fun onAdCollapsed(ad: MaxAd?) {}

    override fun onAdDisplayFailed(ad: MaxAd?, err: MaxError) {
        state = AdState.getFailed

        channel.invokeMethod(
            "onBannerAdDisplayFailed",
            AdHelp.createParams(id, "errorCode", err.code)
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        channel.invokeMethod(
            "onBannerAdDisplayed",
            AdHelp.createParamsFrom(id, mapOf(
                "ad_revenue" to (ad?.revenue ?: -1.0),
                "ad_format" to (ad?.format?.label ?: ""),
                "ad_source" to (ad?.networkName ?: ""),
                "ad_unit_name" to (ad?.adUnitId ?: "")
            ))
        )
    }

    override fun onAdExpanded(ad: MaxAd?) {}

    override fun onAdHidden(ad: MaxAd?) {
        state = AdState.getHidden

        channel.invokeMethod(
            "onBannerAdHidden",
            AdHelp.createParams(id)
        )
    }

    override fun onAdLoadFailed(adUnitId: String?, err: MaxError) {
        // Once a load has succeeded, later failures are not reported and do not change state.
        if (state == AdState.getLoaded) return
        state = AdState.getFailed

        channel.invokeMethod(
            "onBannerAdLoadFailed",
            AdHelp.createParams(id, "errorCode", err.code)
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // The ad fields fall back to a revenue of -1.0 and to empty strings when the callback gets
        // a null ad.
        state = AdState.getLoaded

        channel.invokeMethod(
            "onBannerAdLoaded",
            AdHelp.createParamsFrom(id,  mapOf(
                "ad_revenue" to (ad?.revenue ?: -1.0),
                "ad_format" to (ad?.format?.label ?: ""),
                "ad_source" to (ad?.networkName ?: ""),
                "ad_unit_name" to (ad?.adUnitId ?: ""))
            )
        )
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // Sent without the banner id. The payload is the JSON from adToJson, or an empty string if
        // that failed.
        channel.invokeMethod("onAdImpression", mapOf("payload" to AdHelp.adToJson(ad)))
    }
}
