package unnamed;

import com.dji.store.biz.plus.nearby.BaseMapFragment;

/** After the store markers are placed: the loading ring goes and the markers are thinned out. */
public class ClusterRefreshTask implements Runnable {
    private final BaseMapFragment fragment;

    public ClusterRefreshTask(BaseMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setLoadingVisible(false);
        fragment.processMarkerCluster(fragment.zoomLevel);
    }
}
