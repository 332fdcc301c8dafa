package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Properties of the user's analytics profile (coupon count, credits, devices). */
public final class ProfileProperties {

    private static final Map<String, Object> PROPERTIES = new HashMap<>();

    private ProfileProperties() {
    }

    public static synchronized void set(String key, Object value) {
        PROPERTIES.put(key, value);
        EventTracker.trackEvent("profile_set", key, new HashMap<>(PROPERTIES));
    }
}
