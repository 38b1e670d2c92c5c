package adwrapper;

import androidx.annotation.NonNull;

import adconfig.AdRequestConfig;

/**
 * Wraps the request config the loaders of one ad cache share.
 */
public class AdLoaderWrapper {

    @NonNull
    public final AdRequestConfig config;

    /**
     * Every loader of the cache reads this one config object.
     */
    public AdLoaderWrapper(@NonNull AdRequestConfig config) {
        this.config = config;
    }
}
