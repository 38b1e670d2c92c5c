package adbase;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import admodel.AdSlot;
import adwrapper.AdLoaderWrapper;

/**
 * Base of the ad caches: the loaders that reported a loaded ad, by slot key.
 */
public abstract class BaseAdCache {

    @NonNull
    public final AdHost adHost;

    /**
     * Loaded loaders by slot key; filled from the loaders' background threads.
     */
    @NonNull
    public final Map<String, Object> adMap = new ConcurrentHashMap<>();

    public AdLoaderWrapper loaderWrapper;

    /**
     * Options handed to every loader of this cache.
     */
    @NonNull
    public final Map<String, Object> loadOptions = new HashMap<>();

    protected BaseAdCache(@NonNull AdHost adHost) {
        this.adHost = adHost;
    }

    /**
     * Load results go to the callback; a loader that reported a loaded ad is kept in adMap under
     * its slot key.
     */
    public abstract void loadInterstitial(Context context, AdSlot adSlot, InterstitialLoadCallback callback);

    public abstract void loadRewarded(Context context, AdSlot adSlot, RewardedLoadCallback callback);
}
