package unnamed;

/**
 * A refresh header's side of a pull: its progress, the loading animation and the refresh.
 */
public interface RefreshHeader {

    boolean isRefreshable();

    void playLoadingAnimation();

    void setPullProgress(float progress);

    void onRefresh();
}
