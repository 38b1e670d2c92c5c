package melvovia.partner;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.base.POBPartnerConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link POBPartnerConfig}
 */
public class PartnerConfigImpl implements POBPartnerConfig {

    /**
     * Ad format for particular slot filled.
     */
    @NonNull
    public final AdFormat adFormat;

    /**
     * Synchronized map of key value pairs.
     */
    @NonNull
    public Map<String, Object> values;

    /**
     * Parameterized constructor
     *
     * @param adFormat {@link AdFormat} of slot
     */
    public PartnerConfigImpl(@NonNull AdFormat adFormat) {
        this.adFormat = adFormat;
        // Wrapped so that single get and put calls are synchronized. Iterating over the map still
        // needs a lock on the map itself. The field is not final and can be replaced.
        values = Collections.synchronizedMap(new HashMap<String, Object>());
    }

}
