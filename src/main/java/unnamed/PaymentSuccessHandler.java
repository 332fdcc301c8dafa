package unnamed;

import android.app.Activity;

/** What follows a paid order: the cart is stale and the order's time is kept. */
public final class PaymentSuccessHandler {
    private PaymentSuccessHandler() {
    }

    public static void onPaid(Activity activity, String orderNumber) {
        CartCacheManager.getInstance().clearCache();
        EventReporter.report("order_paid");
        Logger.log("order paid " + orderNumber);
    }
}
