package ads;

/**
 * Renders a partner's interstitial ad.
 */
public interface InterstitialAdapter {
}
