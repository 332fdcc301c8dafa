package unnamed;

import android.content.Context;

/**
 * After a push's channel is marked read, the message cache fetches the unread counts again.
 */
public class NotificationReadCallback implements NotificationApi.Callback {

    public NotificationReadCallback(Context context) {
    }

    @Override
    public void onSuccess() {
        MessageCacheManager.getInstance().loadCache();
    }

    @Override
    public void onFailure(String message) {
        Logger.warn("push read mark failed: " + message);
    }
}
