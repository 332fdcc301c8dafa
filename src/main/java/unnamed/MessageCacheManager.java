package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.event.MessagesChangeEvent;
import com.dji.store.biz.plus.notification.center.bean.NotificationUnreadResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The user's unread messages as last fetched from the message server: the count per channel and
 * their total, which the home tab's badge, the message centre and the RN app state show. Every
 * change of the total is posted as a MessagesChangeEvent.
 */
public final class MessageCacheManager {

    private static final MessageCacheManager INSTANCE = new MessageCacheManager();

    private NotificationUnreadResult unread = new NotificationUnreadResult();
    private int totalUnreadCount;
    /** The latest load sent; an answer to an earlier one is older than what is coming. */
    private int loads;

    private MessageCacheManager() {
    }

    public static MessageCacheManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the unread counts again. */
    public void loadCache() {
        final int load = ++loads;
        NotificationApi.loadUnread(new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (load != loads) {
                    return;
                }
                NotificationUnreadResult result = new Gson().fromJson(response.toString(), NotificationUnreadResult.class);
                unread = result;
                setTotalUnreadCount(result.getTotalUnread());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.warn("unread messages not loaded: " + error);
            }
        });
    }

    /** The cache's latest unread counts per channel. */
    public NotificationUnreadResult getUnread() {
        return unread;
    }

    /** Live chat was opened: its messages are read. */
    public void clearCache() {
        NotificationApi.clearNotifications("live_chat", reload());
    }

    /** A message was opened and is read. */
    public void removeMessage(int messageId) {
        NotificationApi.markRead(null, messageId, reload());
    }

    /** Forgets the cached counts (a new notification arrived) and fetches them again. */
    public void clear() {
        unread = new NotificationUnreadResult();
        loadCache();
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int count) {
        totalUnreadCount = count;
        EventBus.getDefault().post(new MessagesChangeEvent(count));
    }

    private NotificationApi.Callback reload() {
        return new NotificationApi.Callback() {
            @Override
            public void onSuccess() {
                loadCache();
            }

            @Override
            public void onFailure(String message) {
                Logger.warn("read mark failed: " + message);
            }
        };
    }
}
