/*
 * When the user pulls the nearby list down, this listener posts a refresh load event on the
 * default EventBus. Whatever subscribes to NearbyDataLoadEvent does the reloading; the held
 * fragment is not used here.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dji.store.biz.plus.event.NearbyDataLoadEvent;
import com.dji.store.biz.plus.nearby.NearbyListFragment;

import org.greenrobot.eventbus.EventBus;

/** Pulling the nearby list asks the page for the stores again. */
public class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NearbyListFragment fragment;

    public NearbyRefreshListener(NearbyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new NearbyDataLoadEvent(NearbyDataLoadEvent.NEARBY_REFRESH));
    }
}
