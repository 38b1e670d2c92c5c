// Stand-in for the AppLovin MAX rewarded ad (com.applovin.mediation.ads.MaxRewardedAd), which is
// not to be had here. getInstance keeps one ad per ad unit id until it is destroyed. It behaves as
// the MaxInterstitialAd stand-in (same "fail-load" / "fail-show" ad unit id prefixes, callbacks on
// the main looper), and a show on a ready ad reports onAdDisplayed, onAdClicked,
// onRewardedVideoStarted, onRewardedVideoCompleted, onUserRewarded (10 "coins"), onAdRevenuePaid,
// then onAdHidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        StandInAds.checkAdUnitId(adUnitId);
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public Object getLocalExtraParameter(String key) {
        return localExtraParameters.get(key);
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (StandInAds.failsLoad(adUnitId)) {
                    ready = false;
                    if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAds.loadError());
                    return;
                }
                ready = true;
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, MaxAdFormat.REWARDED));
            }
        });
    }

    public void showAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED);
                boolean wasReady = ready;
                ready = false;
                if (!wasReady || StandInAds.failsShow(adUnitId)) {
                    if (listener != null) listener.onAdDisplayFailed(ad, StandInAds.displayError());
                    return;
                }
                if (listener != null) listener.onAdDisplayed(ad);
                if (listener != null) listener.onAdClicked(ad);
                if (listener != null) listener.onRewardedVideoStarted(ad);
                if (listener != null) listener.onRewardedVideoCompleted(ad);
                if (listener != null) listener.onUserRewarded(ad, new MaxReward("coins", 10));
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        synchronized (MaxRewardedAd.class) {
            if (instances.get(adUnitId) == this) instances.remove(adUnitId);
        }
        destroyed = true;
        ready = false;
        listener = null;
        revenueListener = null;
    }
}
