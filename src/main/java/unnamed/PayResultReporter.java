package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Reports how a payment ended when the user leaves the result page. */
public final class PayResultReporter {
    private PayResultReporter() {
    }

    public static void report(Context context, String orderUuid, boolean paid) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("order_id", orderUuid);
        properties.put("paid", paid);
        EventTracker.trackEvent("pay_result_leave", properties);
    }
}
