package unnamed;

/**
 * A pull-to-refresh indicator that a DropZoomLayout drives while its header is pulled.
 */
public interface RefreshListener {

    boolean canRefresh();

    void onRefresh();

    void onPull(float progress);

    void onRelease();
}
