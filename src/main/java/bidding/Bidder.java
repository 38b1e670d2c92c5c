package bidding;

/**
 * A bidder of a partner, which makes the bid requests for bids of type T.
 */
public interface Bidder<T> {
}
