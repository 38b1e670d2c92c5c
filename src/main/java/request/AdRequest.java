package request;

/**
 * A request a partner sends for its bids.
 */
public interface AdRequest {
}
