/*
 * Builds a purchase event from one order, putting its uuid, total and currency into a fresh map
 * under order_id, total and currency, and hands it to EventTracker.trackEvent as purchase.
 */
package unnamed;

import com.dji.store.basic.ladder.model.OrderModel;

import java.util.HashMap;
import java.util.Map;

/** Reports a purchase (an order that reached its result page) to analytics. */
public final class OrderPurchaseTracker {
    public static final OrderPurchaseTracker INSTANCE = new OrderPurchaseTracker();

    private OrderPurchaseTracker() {
    }

    public void track(OrderModel order) {
        // A null order sends no event at all.
        if (order == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("order_id", order.getUuid());
        properties.put("total", order.getTotal());
        properties.put("currency", order.getCurrency());
        EventTracker.trackEvent("purchase", properties);
    }
}
