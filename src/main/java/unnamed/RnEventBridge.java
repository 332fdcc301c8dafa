package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Events a React Native page sends to the native side, each a name and its JSON, posted on the
 * EventBus as an {@link RnEvent} for the screens that listen.
 */
public final class RnEventBridge {

    private RnEventBridge() {
    }

    public static void notifyWithJson(String eventName, String json) {
        if (eventName == null) {
            return;
        }
        EventBus.getDefault().post(new RnEvent(eventName, json));
    }

    public static final class RnEvent {
        public final String name;
        public final String json;

        public RnEvent(String name, String json) {
            this.name = name;
            this.json = json;
        }
    }
}
