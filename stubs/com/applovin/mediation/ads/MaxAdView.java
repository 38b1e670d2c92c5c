// Stand-in for the AppLovin MAX banner view (com.applovin.mediation.ads.MaxAdView), a plain View
// here. loadAd reports onAdLoaded then onAdRevenuePaid (revenue listener) later on the main
// looper; an ad unit id starting with "fail-load" reports onAdLoadFailed with code 204 instead
// (see MaxInterstitialAd). Auto refresh is only a flag (isAutoRefreshing); after destroy nothing is
// reported.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends View {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefreshing = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        StandInAds.checkAdUnitId(adUnitId);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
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

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (StandInAds.failsLoad(adUnitId)) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAds.loadError());
                    return;
                }
                MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
                if (listener != null) listener.onAdLoaded(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /**
     * Only a flag here; nothing is reloaded, unlike MAX, whose banner reloads itself on a timer
     * while auto refresh is on.
     */
    public void startAutoRefresh() {
        autoRefreshing = true;
    }

    public void stopAutoRefresh() {
        autoRefreshing = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefreshing;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
