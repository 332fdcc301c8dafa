package unnamed;

/**
 * Stand-in for the in-house DPush SDK's listener holder (the SDK is not served): hands the SDK's
 * events to the app's listener.
 */
public class ListenerAdapter {
    public final DPushListener listener;

    public ListenerAdapter(DPushListener listener) {
        this.listener = listener;
    }

    public void onRegistered(String type, String deviceToken) {
        listener.onRegistered(type, deviceToken);
    }
}
