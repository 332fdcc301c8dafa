/*
 * A click on a nearby store opens that store's user-center page through the router, from the
 * activity the adapter holds. openStore is package-visible, so other code in this package can open
 * a store the same way.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.nearby.NearbyListAdapter;

/** A store of the nearby list opens the store's own page (the user center of its account). */
public class NearbyStoreClickListener implements View.OnClickListener {
    private final NearbyListAdapter adapter;
    private final StoreModel store;

    public NearbyStoreClickListener(NearbyListAdapter adapter, StoreModel store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        openStore(adapter.activity, store);
    }

    /**
     * userId carries the store's account id, and userIsStore is set to true so the opened page is
     * told this account is a store.
     */
    static void openStore(Activity activity, StoreModel store) {
        ARouter.getInstance().build("/plus/UserCenterActivity")
                .withInt("userId", store.getUser_id())
                .withBoolean("userIsStore", true)
                .navigation(activity);
    }
}
