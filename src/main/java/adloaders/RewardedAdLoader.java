package adloaders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;

import adbase.RewardedLoadCallback;
import adconfig.AdRequestConfig;
import admodel.AdLoadListener;
import admodel.AdSlot;

/**
 * Loads the MAX rewarded ad of the config's ad unit for a slot. MAX keeps one rewarded ad per ad
 * unit id, and its listener is the loader that loaded it last. A loaded ad is told to the listener
 * first, then to the caller's callback; a failed load only to the callback.
 */
public class RewardedAdLoader implements MaxRewardedAdListener {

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

    public final RewardedLoadCallback callback;

    public AdLoadListener listener;

    /**
     * The MAX ad, once load was called.
     */
    public MaxRewardedAd rewardedAd;

    public RewardedAdLoader(@NonNull Context context, @NonNull AdRequestConfig config, @NonNull AdSlot adSlot,
                            @NonNull Map<String, Object> loadOptions, RewardedLoadCallback callback) {
        this.context = context;
        this.config = config;
        this.adSlot = adSlot;
        this.loadOptions = loadOptions;
        this.callback = callback;
    }

    /**
     * The listener may be null; then only the callback hears of a load.
     */
    public void load(AdLoadListener listener) {
        this.listener = listener;
        // The instance is shared per ad unit id, so the extras and listener set below replace
        // those of any earlier loader of the same unit.
        rewardedAd = MaxRewardedAd.getInstance(config.adUnit.id, context);
        for (Map.Entry<String, Object> option : loadOptions.entrySet()) {
            rewardedAd.setLocalExtraParameter(option.getKey(), option.getValue());
        }
        // The listener is set before loadAd so the result of this load comes back to this loader.
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The listener is told before the callback, so its state is updated by the time the
        // callback runs.
        if (listener != null) listener.onAdLoaded();
        if (callback != null) callback.onAdLoaded(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (callback != null) callback.onAdLoadFailed(adUnitId, error);
    }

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

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }
}
