/*
 * Starts interstitial and rewarded ad loads and, when a load reports success, stores the loader in
 * the inherited adMap under the slot's key. Each load method builds its loader from adSettings and
 * the inherited loadOptions, then passes the load call to ThreadUtils.runOnBackground.
 */
package ads.cache;

import android.content.Context;

import adconfig.AdRequestConfig;
import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;
import adwrapper.AdLoaderWrapper;
import adbase.AdHost;
import adbase.BaseAdCache;
import adbase.InterstitialLoadCallback;
import adbase.RewardedLoadCallback;
import adbase.ThreadUtils;
import adunit.AdUnitHolder;
import admodel.AdLoadListener;
import admodel.AdSlot;

import java.util.Map;

public class AdCacheLoader extends BaseAdCache {
    /**
     * Built once from the ads id in the constructor, and passed to the wrapper and to every loader
     * this class creates.
     */
    public AdRequestConfig adSettings;

    public AdCacheLoader(AdHost adHost, String adsId) {
        super(adHost);
        this.adSettings = new AdRequestConfig(new AdUnitHolder(adsId));
        this.loaderWrapper = new AdLoaderWrapper(this.adSettings);
    }

    /**
     * Returns the same adMap as getInterstitialMap, so both ad kinds share one key space and a
     * later success under an existing key replaces the earlier loader.
     */
    public static Map getRewardedMap(AdCacheLoader cacheLoader) {
        return cacheLoader.adMap;
    }

    public static Map getInterstitialMap(AdCacheLoader cacheLoader) {
        return cacheLoader.adMap;
    }

    @Override
    public void loadInterstitial(final Context context, final AdSlot adSlot, final InterstitialLoadCallback callback) {
        final InterstitialAdLoader loader = new InterstitialAdLoader(context, this.adSettings, adSlot, this.loadOptions, callback);
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // An entry is added only when the loader calls onAdLoaded, and the put
                        // runs on whichever thread invokes that listener.
                        getInterstitialMap(AdCacheLoader.this).put(adSlot.getKey(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(final Context context, final AdSlot adSlot, final RewardedLoadCallback callback) {
        final RewardedAdLoader loader = new RewardedAdLoader(context, this.adSettings, adSlot, this.loadOptions, callback);
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        getRewardedMap(AdCacheLoader.this).put(adSlot.getKey(), loader);
                    }
                });
            }
        });
    }
}
