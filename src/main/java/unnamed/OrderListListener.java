/*
 * Parses the text form of a pending-orders answer as an order list and hands it to the account
 * fragment, but only while that fragment is added; a failure is only logged.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.biz.plus.me.fragment.AccountFragment;
import com.google.gson.Gson;

/** The pending orders answer, shown on the account screen while it is attached. */
public final class OrderListListener implements HttpClient.Listener {

    private final AccountFragment fragment;

    public OrderListListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        if (fragment.isAdded()) {
            fragment.showOrders(new Gson().fromJson(String.valueOf(result), OrderModel.OrderListReturn.class));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.debug("requestOrderList failed " + error);
    }
}
