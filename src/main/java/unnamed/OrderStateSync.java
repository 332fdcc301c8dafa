package unnamed;

import com.dji.store.basic.ladder.event.OrderCountUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens that show order counts that an order changed. */
public final class OrderStateSync {
    private static final OrderStateSync INSTANCE = new OrderStateSync();

    private OrderStateSync() {
    }

    public static OrderStateSync getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        EventBus.getDefault().post(new OrderCountUpdateEvent());
    }
}
