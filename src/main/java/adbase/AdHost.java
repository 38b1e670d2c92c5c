package adbase;

/**
 * The app part an ad cache serves.
 */
public interface AdHost {
}
