// Stand-in for the AppLovin MAX ad description (com.applovin.mediation.MaxAd) that the MAX
// stand-ins hand to their listeners: fixed revenue, network "AppLovin", no placement.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Fixed here; MAX reports what the ad actually earned.
     */
    public double getRevenue() {
        return 0.01;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getCreativeId() {
        return "creative-" + adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format.getLabel() + ", " + adUnitId + "}";
    }
}
