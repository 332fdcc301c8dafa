package unnamed;

import com.dji.store.biz.plus.notification.dpush.DPushManager;

/**
 * The push SDK's events for the app: once a channel is registered, the device's country and
 * language are reported.
 */
public class DPushListener {
    private final DPushManager manager;

    public DPushListener(DPushManager manager) {
        this.manager = manager;
    }

    public void onRegistered(String type, String deviceToken) {
        Logger.log("DPush registered " + type);
        manager.postCountry();
    }
}
