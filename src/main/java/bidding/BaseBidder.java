package bidding;

import androidx.annotation.Nullable;

/**
 * Base of the partners' bidders: holds the name the bidder is known by.
 */
public abstract class BaseBidder<T> implements Bidder<T> {

    /**
     * Name of the bidder; null until setName is called.
     */
    @Nullable
    public String name;

    /**
     * A later call replaces the name; null clears it again.
     */
    public void setName(@Nullable String name) {
        this.name = name;
    }
}
