package unnamed;

/**
 * Whoever reloads the data when a refresh header fires.
 */
public interface RefreshHandler {

    void onRefresh();
}
