package unnamed;

import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.nearby.NearbyListFragment;

import java.util.List;

/** Shows a new store list in the nearby list (or its "no stores" state when it is empty). */
public class StoreListUpdater implements Runnable {
    private final NearbyListFragment fragment;
    private final List<StoreModel> stores;

    public StoreListUpdater(NearbyListFragment fragment, List<StoreModel> stores) {
        this.fragment = fragment;
        this.stores = stores;
    }

    @Override
    public void run() {
        fragment.stores = stores;
        if (fragment.adapter != null) {
            fragment.adapter.stores = stores;
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.showState(stores.isEmpty() ? 2 : 0, true);
    }
}
