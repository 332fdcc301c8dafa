package unnamed;

import com.dji.store.biz.plus.nearby.NearbyListFragment;

/** Shows the list's refresh indicator while the page's first request runs. */
public class NearbyRefreshRunnable implements Runnable {
    private final NearbyListFragment fragment;

    public NearbyRefreshRunnable(NearbyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null && fragment.stores == null) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }
}
