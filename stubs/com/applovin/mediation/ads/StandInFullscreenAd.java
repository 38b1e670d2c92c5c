// Part of the AppLovin MAX stand-in (not an SDK class): what the stand-in MaxInterstitialAd and
// MaxRewardedAd share. Every callback runs later on the main looper:
// - loadAd reports onAdLoaded (isReady becomes true); an ad unit id starting with "fail-load"
//   reports onAdLoadFailed with code 204 "No Fill" and a one-network waterfall instead.
// - showAd on a ready ad reports onAdDisplayed, onAdClicked, what the format adds (the reward),
//   onAdRevenuePaid (revenue listener), then onAdHidden; isReady becomes false. A show that is not
//   ready, or any show for an ad unit id starting with "fail-show", reports onAdDisplayFailed with
//   code -23.
// - A null or empty ad unit id throws IllegalArgumentException; after destroy nothing is reported.
// Local extra parameters are kept and can be read back with getLocalExtraParameter.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    boolean destroyed;

    StandInFullscreenAd(String adUnitId, MaxAdFormat format) {
        StandInAds.checkAdUnitId(adUnitId);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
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
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, format));
            }
        });
    }

    public void showAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                MaxAd ad = new MaxAd(adUnitId, format);
                boolean wasReady = ready;
                ready = false;
                if (!wasReady || StandInAds.failsShow(adUnitId)) {
                    if (listener != null) listener.onAdDisplayFailed(ad, StandInAds.displayError());
                    return;
                }
                if (listener != null) listener.onAdDisplayed(ad);
                // Click and hide follow every show at once here; MAX reports a click only on a tap
                // and hides when the user closes the ad.
                if (listener != null) listener.onAdClicked(ad);
                onShown(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }

    /** What the format reports between the click and the revenue. */
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        revenueListener = null;
    }
}
