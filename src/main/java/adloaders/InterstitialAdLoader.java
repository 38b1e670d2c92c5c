package adloaders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;

import adbase.InterstitialLoadCallback;
import adconfig.AdRequestConfig;
import admodel.AdLoadListener;
import admodel.AdSlot;

/**
 * Loads one MAX interstitial ad for a slot. A loaded ad is told to the listener first, then to the
 * caller's callback; a failed load only to the callback.
 */
public class InterstitialAdLoader implements MaxAdListener {

    @NonNull
    public final Context context;

    @NonNull
    public final AdRequestConfig config;

    @NonNull
    public final AdSlot adSlot;

    /**
     * Set on the MAX ad as local extra parameters before it loads.
     */
    @NonNull
    public final Map<String, Object> loadOptions;

    /**
     * May be null; every use checks first.
     */
    public final InterstitialLoadCallback callback;

    public AdLoadListener listener;

    /**
     * The MAX ad, once load was called.
     */
    public MaxInterstitialAd interstitialAd;

    public InterstitialAdLoader(@NonNull Context context, @NonNull AdRequestConfig config, @NonNull AdSlot adSlot,
                                @NonNull Map<String, Object> loadOptions, InterstitialLoadCallback callback) {
        this.context = context;
        this.config = config;
        this.adSlot = adSlot;
        // Kept as given, not copied: changes made before load() still reach the ad.
        this.loadOptions = loadOptions;
        this.callback = callback;
    }

    /**
     * Each call makes a new MAX ad and replaces the reference to the previous one.
     */
    public void load(AdLoadListener listener) {
        this.listener = listener;
        interstitialAd = new MaxInterstitialAd(config.adUnit.id, context);
        // Extra parameters are set before loadAd so this load carries them.
        for (Map.Entry<String, Object> option : loadOptions.entrySet()) {
            interstitialAd.setLocalExtraParameter(option.getKey(), option.getValue());
        }
        // The listener is set before loadAd so no load result is missed.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The listener runs first, so whatever it does is finished before the caller's callback
        // runs.
        if (listener != null) listener.onAdLoaded();
        if (callback != null) callback.onAdLoaded(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The listener hears only of loaded ads, never of failures.
        if (callback != null) callback.onAdLoadFailed(adUnitId, error);
    }

    /**
     * Display, click and hide events are ignored; this class only loads.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }
}
