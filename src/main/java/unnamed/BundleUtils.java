/*
 * Converts between Android Bundles and maps in both directions, recursing into nested Bundles and
 * nested maps so a tree of parameters survives the round trip. toMap fills a LinkedHashMap in the
 * order the Bundle's keySet gives, and fromMap picks a typed put by each value's runtime class.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts route parameters between Bundles and maps. Nested Bundles become nested maps and back.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * A null Bundle gives null.
     */
    public static Map<Object, Object> toMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Map<Object, Object> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Each nested Bundle goes through this same method, so a map comes back at every
            // depth; all other values go in as Bundle.get returns them.
            map.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
        }
        return map;
    }

    /**
     * A null map gives an empty Bundle. Values of other types than the Bundle can hold are put as
     * their text.
     */
    @SuppressWarnings("unchecked")
    public static Bundle fromMap(Map<?, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys of any type become text through String.valueOf, so a null key becomes "null",
            // and two keys with the same text overwrite each other, the later entry winning.
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            // The checks run in order and the first match wins: Map is tested before Serializable,
            // so a HashMap becomes a nested Bundle rather than a serialized value.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Map) {
                bundle.putBundle(key, fromMap((Map<?, ?>) value));
            } else if (value instanceof List) {
                // Any List is copied into an ArrayList, which is Serializable whatever the List's
                // own class; its elements are not looked at.
                bundle.putSerializable(key, new ArrayList<>((List<Object>) value));
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
