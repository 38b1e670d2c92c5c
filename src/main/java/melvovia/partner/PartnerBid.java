package melvovia.partner;

/**
 * A bid of the MelvoVia partner.
 */
public class PartnerBid {

    public final double price;

    /**
     * Whether this is the partner's default bid rather than one made for the request.
     */
    public final boolean isDefault;

    /**
     * Ad type of the bid's creative (0 or 1).
     */
    public final int adType;

    /**
     * Seconds after which the ad may be skipped.
     */
    public final int skipOffset;

    /**
     * All fields are final and set only here, so a bid never changes after it is built.
     */
    public PartnerBid(double price, boolean isDefault, int adType, int skipOffset) {
        this.price = price;
        this.isDefault = isDefault;
        this.adType = adType;
        this.skipOffset = skipOffset;
    }

    public double getPrice() {
        return price;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getAdType() {
        return adType;
    }

    public int getSkipOffset() {
        return skipOffset;
    }
}
