/*
 * Static helpers that write checkout values into a property map the caller supplies, then hand the
 * map to EventTracker.trackEvent under an event name. trackPreview and trackSubmit write into the
 * caller's own map, so their keys stay in it after the event is sent. trackOrderPlaced merges
 * several maps into a new one.
 */
package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CouponEntity;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.basic.ladder.model.order.OrderCreateResponseModel;
import com.dji.store.basic.ladder.model.order.PreviewResponseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reports the checkout's steps (preview, address, submit, placed) to analytics. */
public final class OrderTracker {

    private OrderTracker() {
    }

    /**
     * A null coupon is still written, as a coupon key holding null, rather than being left out.
     */
    public static void trackPreview(Map<String, Object> params, PreviewResponseModel.OrderBean order,
                                    CouponEntity coupon, int creditCents) {
        params.put("total_cents", order.getTotal_cents());
        params.put("coupon", coupon == null ? null : coupon.getCode());
        params.put("credit_cents", creditCents);
        EventTracker.trackEvent("checkout_preview", params);
    }

    /**
     * Sends nothing itself: country and city reach an event only if this same map is later passed
     * to a method that sends.
     */
    public static void trackAddress(AddressModel address, Map<String, Object> params) {
        params.put("country", address.getCountry());
        params.put("city", address.getCity());
    }

    public static void trackSubmit(List<ProductEntity> products, PreviewResponseModel.OrderBean order,
                                   AddressModel address, Map<String, Object> params) {
        // Null products count as 0 and a null order as 0 cents, so this event is sent even without
        // a list or a preview.
        params.put("product_count", products == null ? 0 : products.size());
        params.put("total_cents", order == null ? 0 : order.getTotal_cents());
        EventTracker.trackEvent("checkout_submit", params);
    }

    public static void trackOrderPlaced(List<ProductEntity> products, Map<String, Object> params,
                                        Map<String, Object> extra, Map<String, Object> vars, AddressModel address,
                                        PreviewResponseModel.OrderBean preview, OrderCreateResponseModel.OrderBean order,
                                        boolean success) {
        // Merges into a copy so the callers' maps stay unchanged. Keys in extra override params,
        // keys in vars override both, and success and order_number override all three.
        Map<String, Object> all = new HashMap<>(params);
        all.putAll(extra);
        all.putAll(vars);
        all.put("success", success);
        all.put("order_number", order == null ? null : order.getNumber());
        EventTracker.trackEvent("order_placed", all);
    }
}
