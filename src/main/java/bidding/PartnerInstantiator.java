package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ads.InterstitialAdapter;
import ads.RewardAdapter;
import ads.SkipAlertAdapter;
import request.AdRequest;

/**
 * Hands out the helper classes of a bidding partner: its bidder, its request and its ad adapters.
 */
public interface PartnerInstantiator<T> {

    /**
     * Every method here may return null, so callers check each result before use.
     */
    @Nullable
    AdRequest createRequest(@NonNull com.pubmatic.sdk.common.network.a_2 request, @NonNull List<T> bidderList);

    /**
     * The bid may be null; an adapter is still asked for.
     */
    @Nullable
    RewardAdapter getRewardAdapter(@Nullable T bid);

    @Nullable
    InterstitialAdapter getInterstitialAdapter(@Nullable T bid);

    @Nullable
    SkipAlertAdapter getSkipAlertAdapter(@Nullable T bid);

    @Nullable
    Bidder<T> getBidder();
}
