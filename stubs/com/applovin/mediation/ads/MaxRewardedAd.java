// Stand-in for the AppLovin MAX rewarded ad (com.applovin.mediation.ads.MaxRewardedAd), which is
// not to be had here. getInstance keeps one ad per ad unit id until it is destroyed. It behaves as
// StandInFullscreenAd says, and between the click and the revenue a show on a ready ad reports
// onRewardedVideoStarted, onRewardedVideoCompleted and onUserRewarded (10 "coins").
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        if (rewardedListener == null) return;
        rewardedListener.onRewardedVideoStarted(ad);
        rewardedListener.onRewardedVideoCompleted(ad);
        // Fixed here; MAX gives the reward label and amount set up for the ad unit.
        rewardedListener.onUserRewarded(ad, new MaxReward("coins", 10));
    }

    @Override
    public void destroy() {
        synchronized (MaxRewardedAd.class) {
            if (instances.get(getAdUnitId()) == this) instances.remove(getAdUnitId());
        }
        super.destroy();
    }
}
