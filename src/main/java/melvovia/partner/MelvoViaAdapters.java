package melvovia.partner;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.InterstitialAdapter;
import ads.RewardAdapter;

/**
 * Creates the MelvoVia partner's ad adapters.
 */
public final class MelvoViaAdapters {

    /**
     * No instances; only the static factories are used.
     */
    private MelvoViaAdapters() {
    }

    /**
     * skipOffset is passed on as given, in seconds.
     */
    @NonNull
    public static RewardAdapter createRewardAdapter(@NonNull Context context, int skipOffset) {
        return new RewardAdapterImpl(context, skipOffset);
    }

    @NonNull
    public static InterstitialAdapter createInterstitialAdapter(@NonNull Context context, int skipOffset) {
        return new InterstitialAdapterImpl(context, skipOffset);
    }

    /**
     * An ad adapter: the context it renders in and the skip offset of the winning bid.
     */
    public static class Adapter {

        @NonNull
        public final Context context;

        /**
         * Seconds after which the ad may be skipped.
         */
        public final int skipOffset;

        /**
         * Package-private, so adapters are made only by code in this package, such as the
         * factories.
         */
        Adapter(@NonNull Context context, int skipOffset) {
            this.context = context;
            this.skipOffset = skipOffset;
        }
    }

    /**
     * Both implementations add nothing to Adapter except the interface they implement.
     */
    public static final class RewardAdapterImpl extends Adapter implements RewardAdapter {
        RewardAdapterImpl(@NonNull Context context, int skipOffset) {
            super(context, skipOffset);
        }
    }

    public static final class InterstitialAdapterImpl extends Adapter implements InterstitialAdapter {
        InterstitialAdapterImpl(@NonNull Context context, int skipOffset) {
            super(context, skipOffset);
        }
    }
}
