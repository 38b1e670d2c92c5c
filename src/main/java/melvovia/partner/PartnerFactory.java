package melvovia.partner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.openwrap.core.POBRequest;

import bidding.BaseBidder;

/**
 * Represents factory to create a partner.
 */
public class PartnerFactory {

    /**
     * Creates a instantiator of partner.
     *
     * @param context Context for usage.
     * @param request Request for the partner instantiator.
     * @return Instantiator of partner instance.
     */
    @NonNull
    public static MelvoViaPartnerInstantiator create(@NonNull Context context, @NonNull POBRequest request) {
        // The bidder gets the name "MelvoVia" here, before it is handed to the instantiator, so
        // the instantiator always receives a bidder that already has its name set.
        BaseBidder<PartnerBid> melvoViaBidder = new MelvoViaBidder(request, context);
        melvoViaBidder.setName("MelvoVia");
        return new MelvoViaPartnerInstantiator(context, melvoViaBidder);
    }
}
