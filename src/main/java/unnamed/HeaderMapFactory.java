package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A new, empty map of request headers. */
public final class HeaderMapFactory {
    private HeaderMapFactory() {
    }

    public static Map<String, String> create() {
        return new HashMap<>();
    }
}
