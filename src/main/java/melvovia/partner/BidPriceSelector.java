package melvovia.partner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import bidding.BidSelector;

/**
 * A type of bid selector based on highest price.
 */
public class BidPriceSelector implements BidSelector<PartnerBid> {

    /**
     * Selects the bid from list based on highest price. Among bids with the same price, a non-default bid replaces a
     * default one, and for a zero price an ad type 1 bid replaces an ad type 0 bid.
     *
     * @param bids List of bids from which best bid to be selected
     * @return Highest price Bid
     */
    @Nullable
    @Override
    public PartnerBid select(@NonNull List<PartnerBid> bids) {
        // An empty list returns null. A list of only null entries also returns null.
        PartnerBid originalBid = null;

        if (!bids.isEmpty()) {
            originalBid = bids.get(0);
            for (int i = 1; i < bids.size(); i++) {
                final PartnerBid currentBid = bids.get(i);
                // Null entries are skipped and never replace the current pick.
                if (currentBid == null) continue;
                // A null first entry is replaced by the first non-null bid that follows.
                if (originalBid == null) {
                    // Considering that first bid is invalid, so replacing it with next one in the list
                    originalBid = currentBid;

                } else if (originalBid.getPrice() == currentBid.getPrice()) {
                    // Prices are compared with ==, so only exactly equal doubles count as a tie.
                    double originalBidPrice = originalBid.getPrice();
                    // A non-default bid replaces a default one only when the price is above zero.
                    // For example, default at 1.5 and non-default at 1.5 gives the non-default
                    // bid.
                    if (!currentBid.isDefault() && originalBidPrice > 0 && originalBid.isDefault()) {
                        originalBid = currentBid;
                    } else if (currentBid.getAdType() == 1 && originalBid.getAdType() == 0 && originalBidPrice == 0) {
                        originalBid = currentBid;
                    }

                } else if (originalBid.getPrice() < currentBid.getPrice()) {
                    originalBid = currentBid;
                }
            }
        }

        return originalBid;
    }
}
