package adunit;

import androidx.annotation.NonNull;

/**
 * Holds the id of a MAX ad unit.
 */
public class AdUnitHolder {

    @NonNull
    public final String id;

    /**
     * The id is stored as given, with no trimming.
     */
    public AdUnitHolder(@NonNull String id) {
        this.id = id;
    }
}
