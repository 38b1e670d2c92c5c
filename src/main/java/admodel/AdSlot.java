package admodel;

import androidx.annotation.NonNull;

/**
 * A place in the app an ad is cached for, known by its key.
 */
public class AdSlot {

    @NonNull
    private final String key;

    public AdSlot(@NonNull String key) {
        this.key = key;
    }

    /**
     * Slots are known by this key; it is never null.
     */
    @NonNull
    public String getKey() {
        return key;
    }
}
