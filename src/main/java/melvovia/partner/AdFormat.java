package melvovia.partner;

/**
 * Ad formats the MelvoVia partner serves.
 */
public enum AdFormat {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    INTERSTITIAL,
    REWARDED
}
