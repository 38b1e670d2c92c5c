package adapter.rewarded

import android.app.Activity
import android.os.Bundle
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener

/**
 * The MAX custom network adapter: the MAX SDK creates it and hands it the adapter listeners. It
 * creates one state machine per format on the first load and drives load and show through it;
 * interstitial parameters (such as "reportImp") go to its machine's extras.
 */
class GuruMaxAdapter {
    /**
     * Created on the first load and reused after that. Later loads keep the first ad unit id,
     * Amazon slot and activity.
     */
    internal var interstitial: InterstitialAdAdapter? = null
    internal var rewarded: RewardedAdStateMachine? = null

    fun loadInterstitialAd(adUnitId: String, amazonSlot: String?, parameters: Bundle, activity: Activity, listener: MaxInterstitialAdapterListener) {
        val machine = interstitial ?: InterstitialAdAdapter(activity, adUnitId, amazonSlot).also { interstitial = it }
        // Each load adds its parameters to the extras; keys from earlier loads stay unless they
        // are overwritten.
        machine.extras.putAll(parameters)
        machine.requestLoad(listener)
    }

    fun showInterstitialAd(listener: MaxInterstitialAdapterListener) {
        // Showing with no machine, before any load, reports showFailed to the listener instead of
        // throwing.
        interstitial?.requestShow(listener) ?: listener.onInterstitialAdDisplayFailed(AdErrors.ErrorCodes.showFailed())
    }

    fun loadRewardedAd(adUnitId: String, amazonSlot: String?, activity: Activity, listener: MaxRewardedAdapterListener) {
        // Rewarded loads take no parameters, so this machine gets no extras.
        val machine = rewarded ?: RewardedAdStateMachine(activity, adUnitId, amazonSlot).also { rewarded = it }
        machine.startLoad(listener)
    }

    fun showRewardedAd(listener: MaxRewardedAdapterListener) {
        // Showing before any rewarded load reports showFailed.
        rewarded?.startShow(listener) ?: listener.onRewardedAdDisplayFailed(AdErrors.ErrorCodes.showFailed())
    }

    fun onDestroy() {
        interstitial?.transitionToDestroyed()
    }
}
