package adbase;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Told by a rewarded loader how its load ended.
 */
public interface RewardedLoadCallback {

    /**
     * The loaded MAX ad.
     */
    void onAdLoaded(MaxAd ad);

    /**
     * No ad exists on failure, so the ad unit id comes with the error.
     */
    void onAdLoadFailed(String adUnitId, MaxError error);
}
