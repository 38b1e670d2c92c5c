package bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Selects the best bid out of a list of bids.
 */
public interface BidSelector<T> {

    /**
     * Returns null when no bid is selected.
     */
    @Nullable
    T select(@NonNull List<T> bids);
}
