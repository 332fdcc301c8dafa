package unnamed;

import android.view.View;

import com.dji.store.basic.ladder.view.RefreshLayout;

/**
 * Shows a refresh header as refreshing: its icon spins and no new pull can start a refresh.
 */
public class ShowRefreshingRunnable implements Runnable {

    private final RefreshLayout layout;

    public ShowRefreshingRunnable(RefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!layout.canRefresh) {
            // Already refreshing (a pull started it): its icon spins already.
            return;
        }
        layout.canRefresh = false;
        layout.refreshIcon.setVisibility(View.VISIBLE);
        layout.refreshIcon.setAlpha(1f);
        layout.rotateAnimation.reset();
        layout.refreshIcon.startAnimation(layout.rotateAnimation);
    }
}
