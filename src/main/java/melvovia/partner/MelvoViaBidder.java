/*
 * Holds the OpenWrap request and the context a MelvoVia bidder works from. Its name comes from
 * BaseBidder and stays null until setName is called.
 */
package melvovia.partner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.openwrap.core.POBRequest;

import bidding.BaseBidder;

/**
 * Bidder of the MelvoVia partner for one OpenWrap request.
 */
public class MelvoViaBidder extends BaseBidder<PartnerBid> {

    @NonNull
    public final POBRequest request;

    @NonNull
    public final Context context;

    public MelvoViaBidder(@NonNull POBRequest request, @NonNull Context context) {
        this.request = request;
        this.context = context;
    }
}
