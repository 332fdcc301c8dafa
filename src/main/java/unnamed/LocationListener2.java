package unnamed;

/**
 * A running location request that a location screen stops when it no longer needs fixes.
 */
public interface LocationListener2 {

    void stop();
}
