package unnamed;

import com.dji.store.basic.ladder.view.RefreshLayout;

/**
 * Ends a refresh header's refresh: the icon fades and the result pops; when the result has shown
 * the header may refresh again. A header that is not refreshing is left as it is.
 */
public class HideRefreshingRunnable implements Runnable {

    private final RefreshLayout layout;

    public HideRefreshingRunnable(RefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.canRefresh) {
            return;
        }
        RefreshLayout.playResultAnimation(layout);
    }
}
