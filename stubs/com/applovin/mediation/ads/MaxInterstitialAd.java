// Stand-in for the AppLovin MAX interstitial ad (com.applovin.mediation.ads.MaxInterstitialAd),
// which is not to be had here. Every callback runs later on the main looper:
// - loadAd reports onAdLoaded (isReady becomes true); an ad unit id starting with "fail-load"
//   reports onAdLoadFailed with code 204 "No Fill" and a one-network waterfall instead.
// - showAd on a ready ad reports onAdDisplayed, onAdClicked, onAdRevenuePaid (revenue listener),
//   then onAdHidden; isReady becomes false. A show that is not ready, or any show for an ad unit
//   id starting with "fail-show", reports onAdDisplayFailed with code -23.
// - A null or empty ad unit id throws IllegalArgumentException; after destroy nothing is reported.
// Local extra parameters are kept and can be read back with getLocalExtraParameter.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Context context) {
        StandInAds.checkAdUnitId(adUnitId);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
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
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL));
            }
        });
    }

    public void showAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
                boolean wasReady = ready;
                ready = false;
                if (!wasReady || StandInAds.failsShow(adUnitId)) {
                    if (listener != null) listener.onAdDisplayFailed(ad, StandInAds.displayError());
                    return;
                }
                if (listener != null) listener.onAdDisplayed(ad);
                if (listener != null) listener.onAdClicked(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        revenueListener = null;
    }
}
