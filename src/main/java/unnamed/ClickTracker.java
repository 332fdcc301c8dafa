package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on an entry, tagged with the screen the user came from, or on a named control.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void track(Context context, String event, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        EventTracker.trackWithParams(context, event, params);
    }

    public static void track(String name) {
        EventTracker.trackEvent("click_" + name, null);
    }
}
