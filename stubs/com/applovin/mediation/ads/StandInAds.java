// Part of the AppLovin MAX stand-in (not an SDK class): the rules that the stand-in ads
// MaxInterstitialAd, MaxRewardedAd and MaxAdView share. See StandInFullscreenAd for the behaviour.
package com.applovin.mediation.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

import java.util.Collections;

final class StandInAds {
    static final String FAIL_LOAD_PREFIX = "fail-load";
    static final String FAIL_SHOW_PREFIX = "fail-show";

    private StandInAds() {
    }

    static void checkAdUnitId(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalArgumentException("No ad unit id specified");
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean failsLoad(String adUnitId) {
        return adUnitId.startsWith(FAIL_LOAD_PREFIX);
    }

    static boolean failsShow(String adUnitId) {
        return adUnitId.startsWith(FAIL_SHOW_PREFIX);
    }

    /**
     * The error always carries the same one-network waterfall with zero latency, whereas the
     * AppLovin SDK reports the networks that a load actually went through.
     */
    static MaxError loadError() {
        MaxError networkError = new MaxError(MaxError.NO_FILL, "No Fill");
        MaxError.NetworkResponse response = new MaxError.NetworkResponse("AppLovin", 0L, new Bundle(), networkError);
        MaxError.Waterfall waterfall = new MaxError.Waterfall("stand-in", "none", 0L, Collections.singletonList(response));
        return new MaxError(MaxError.NO_FILL, "No Fill", waterfall);
    }

    static MaxError displayError() {
        return new MaxError(MaxError.DISPLAY_FAILED, "Ad display failed");
    }
}
