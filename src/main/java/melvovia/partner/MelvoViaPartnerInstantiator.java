package melvovia.partner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.openwrap.core.R;

import java.util.List;

import ads.InterstitialAdapter;
import ads.RewardAdapter;
import ads.SkipAlertAdapter;
import bidding.Bidder;
import bidding.PartnerInstantiator;
import request.AdRequest;
import skipalert.SkipAlertAdapterImpl;
import skipalert.SkipAlertConfig;

/**
 * Represents an instantiator for the MelvoVia partner. An instantiator contains the helper classes i.e. Bidder and ad
 * adapters which are used for making bid and ad rendering for MelvoVia partner.
 */
public class MelvoViaPartnerInstantiator implements PartnerInstantiator<PartnerBid> {

    /**
     * Bidder for making bid request for the MelvoVia partner.
     */
    @NonNull
    public final Bidder<PartnerBid> bidder;

    /**
     * Context for creating ad adapters.
     */
    @NonNull
    public final Context context;

    /**
     * Null until setSkipAlert is called; getSkipAlertAdapter fills it with the default strings on
     * first use.
     */
    @Nullable
    public SkipAlertConfig skipAlert;

    /**
     * Contructor for the MelvoVia partner instantiator.
     *
     * @param context Context for storing.
     * @param bidder  Bidder instance for the MelvoVia partner.
     */
    public MelvoViaPartnerInstantiator(@NonNull Context context, @NonNull Bidder<PartnerBid> bidder) {
        this.bidder = bidder;
        this.context = context;
    }

    /**
     * No request is created for this partner.
     *
     * @param request    Request representation that needs to be sent to partner.
     * @param bidderList Bidder list for waterfall.
     * @return Always null.
     */
    @Nullable
    @Override
    public AdRequest createRequest(@NonNull com.pubmatic.sdk.common.network.a_2 request, @NonNull List<PartnerBid> bidderList) {
        // Always null: no separate ad request is built for this partner.
        return null;
    }

    /**
     * Creates and return the rewarded ad adapter for the MelvoVia partner.
     *
     * @param bid Winning bid, used for its skip offset.
     * @return Rewarded ad adapter.
     */
    @Nullable
    @Override
    public RewardAdapter getRewardAdapter(@Nullable PartnerBid bid) {
        // A null bid gives a skip offset of 0.
        return MelvoViaAdapters.createRewardAdapter(context, bid != null ? bid.getSkipOffset() : 0);
    }

    /**
     * Creates the interstitial adapter; a null bid gives a skip offset of 0, the same as for the
     * rewarded adapter.
     */
    @Nullable
    @Override
    public InterstitialAdapter getInterstitialAdapter(@Nullable PartnerBid partnerBid) {
        return MelvoViaAdapters.createInterstitialAdapter(context, partnerBid != null ? partnerBid.getSkipOffset() : 0);
    }

    @Nullable
    @Override
    public SkipAlertAdapter getSkipAlertAdapter(@Nullable PartnerBid partnerBid) {
        // The default is stored in the field, so later calls reuse it. Passing null to
        // setSkipAlert brings the default back on the next call.
        if (skipAlert == null) {
            POBLog.info("POBOWPartnerInstantiator", "Invalid value for skip alert. SDK will use default skip alert.");
            skipAlert = new SkipAlertConfig(context.getString(R.string.d), context.getString(R.string.b), context.getString(R.string.c), context.getString(R.string.a));

        }
        // A new adapter is made on every call; only the config is shared between them.
        return new SkipAlertAdapterImpl(context, partnerBid != null ? partnerBid.getSkipOffset() : 0, skipAlert);
    }

    /**
     * Returns instance of bidder.
     *
     * @return Bidder instance for the MelvoVia partner.
     */
    @Nullable
    @Override
    public Bidder<PartnerBid> getBidder() {
        return bidder;
    }

    /**
     * Null clears any custom config, so the default skip alert is used next time.
     */
    public void setSkipAlert(@Nullable SkipAlertConfig skipAlertConfig) {
        skipAlert = skipAlertConfig;
    }
}
