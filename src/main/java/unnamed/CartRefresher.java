package unnamed;

import com.dji.store.basic.ladder.event.CartRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/** Tells the cart screens to load the cart again (after an order took items out of it). */
public final class CartRefresher {

    private CartRefresher() {
    }

    public static void refresh() {
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
