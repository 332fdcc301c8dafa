package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Reports how a payment step went (card encryption per gateway). */
public final class PaymentTracker {

    private PaymentTracker() {
    }

    public static void trackRequest(String name, boolean success, String errorInfo) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("result", success);
        if (errorInfo != null) {
            properties.put("error", errorInfo);
        }
        EventTracker.trackEvent(name, properties);
    }
}
