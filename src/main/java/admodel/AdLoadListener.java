package admodel;

/**
 * Told by a loader when its ad has loaded.
 */
public interface AdLoadListener {

    /**
     * Carries no ad; the loader's callback is the one that receives the MaxAd.
     */
    void onAdLoaded();
}
