package unnamed;

/**
 * A running location request that a location screen stops when it no longer needs fixes.
 */
public interface LocationListener2 {

    /** Stops the request; nothing to stop by default. */
    default void stop() {
    }

    /** Told that no location could be had. */
    default void onLocationFailed() {
    }

    /** No fix could be had. */
    default void onLocationError() {
    }
}
