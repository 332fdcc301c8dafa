package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The install channel read at start; null until a channel is found.
 */
public final class ChannelHolder {

    public static String channel;


    /** The page whose funnel an instance reports (e.g. "checkout"). */
    private final String page;

    private ChannelHolder() {
        this(null);
    }

    public ChannelHolder(String page) {
        this.page = page;
    }

    /** An event of this page with its properties. */
    public void trackWithParams(String event, Map<String, Object> properties) {
        Map<String, Object> all = new HashMap<>(properties);
        all.put("page", page);
        track(event, all);
    }

    public void trackEvent(String event, Map<String, Object> properties) {
        trackWithParams(event, properties);
    }

    /** An event reported with its properties. */
    public static void report(String event, Map<String, Object> properties) {
        EventTracker.trackEvent(event, properties);
    }

    /**
     * An event of the install channel's funnel, tagged with the channel.
     */
    public static void track(String event) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        EventTracker.track("Channel", event, properties);
    }

    /** An event of the funnel with its properties, tagged with the channel. */
    public static void track(String event, Map<String, Object> properties) {
        Map<String, Object> all = new HashMap<>(properties);
        all.put("channel", channel);
        EventTracker.track("Channel", event, all);
    }

    /** Records the step of the funnel the install channel reached (tracked with the channel). */
    public static void recordChannel(String step) {
        track(step);
    }

    /** An event of the current channel with its properties. */
    public static void trackEventWithProperties(String event, java.util.Map<String, Object> properties) {
        EventTracker.trackEvent(event, properties);
    }

}
