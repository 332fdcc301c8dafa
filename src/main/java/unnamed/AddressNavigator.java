package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;
import com.google.gson.Gson;

import java.util.List;

/** The payment pages' address picker and the "save for future purchases" tips page. */
public final class AddressNavigator {

    private AddressNavigator() {
    }

    /** The account's addresses to pick a billing address from; the pick comes back with requestCode. */
    public static void openAddressList(Activity activity, List<AddressModel> addresses, int requestCode) {
        ARouter.getInstance().build("/payment/AddressSelectActivity")
                .withString("addressList", new Gson().toJson(addresses))
                .navigation(activity, requestCode);
    }

    public static void openSaveTips(Activity activity) {
        ARouter.getInstance().build("/payment/ProfileActivity").navigation(activity);
    }
}
