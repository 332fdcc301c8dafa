/*
 * Retries the nearby list after a network error. It resets the fragment's state view, shows the
 * refresh indicator and posts a refresh load event on the default EventBus for the page to reload.
 */
package unnamed;

import android.view.View;

import com.dji.store.biz.plus.event.NearbyDataLoadEvent;
import com.dji.store.biz.plus.nearby.NearbyListFragment;

import org.greenrobot.eventbus.EventBus;

/** Tapping the list's network error tries the request again. */
public class NetworkErrorClickListener implements View.OnClickListener {
    private final NearbyListFragment fragment;

    public NetworkErrorClickListener(NearbyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showState(0, false);
        // refreshLayout is read without a null check, so the click must come after the fragment's
        // view exists.
        fragment.refreshLayout.setRefreshing(true);
        EventBus.getDefault().post(new NearbyDataLoadEvent(NearbyDataLoadEvent.NEARBY_REFRESH));
    }
}
