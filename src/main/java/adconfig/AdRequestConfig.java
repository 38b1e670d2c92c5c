package adconfig;

import androidx.annotation.NonNull;

import adunit.AdUnitHolder;

/**
 * What an ad load asks for: the ad unit to load from.
 */
public class AdRequestConfig {

    /**
     * Its id is the MAX ad unit id that a loader loads from.
     */
    @NonNull
    public final AdUnitHolder adUnit;

    public AdRequestConfig(@NonNull AdUnitHolder adUnit) {
        this.adUnit = adUnit;
    }
}
