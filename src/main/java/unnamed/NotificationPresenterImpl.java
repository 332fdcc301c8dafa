/*
 * Drives the message centre's view with three server calls. The unread counts and the support data
 * are fetched and parsed with Gson into the view's models. Any load error reaches onLoadError as
 * the error's text. Marking a channel read sends the clear request and, on success, reloads
 * MessageCacheManager's cache before telling the caller; failures pass straight through. The
 * caller's callback may be null.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.SupportModel;
import com.dji.store.biz.plus.notification.center.bean.NotificationUnreadResult;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Asks the message server for the unread counts and the live chat address, and marks a channel
 * read (the message cache then fetches the counts again, so the home badge follows).
 */
public class NotificationPresenterImpl implements NotificationPresenter {

    private final NotificationView view;

    public NotificationPresenterImpl(NotificationView view) {
        this.view = view;
    }

    @Override
    public void loadUnread() {
        NotificationApi.loadUnread(new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response is turned back into a string and mapped by Gson onto
                // NotificationUnreadResult. Unknown keys are ignored and missing ones keep their
                // defaults.
                view.onUnreadLoaded(new Gson().fromJson(response.toString(), NotificationUnreadResult.class));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoadError(String.valueOf(error));
            }
        });
    }

    @Override
    public void markAsRead(String type, final NotificationApi.Callback callback) {
        NotificationApi.clearNotifications(type, new NotificationApi.Callback() {
            @Override
            public void onSuccess() {
                // The cache reload runs before the caller's callback and does not depend on it, so
                // the counts are fetched again even when no callback was given.
                MessageCacheManager.getInstance().loadCache();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    @Override
    public void loadChat() {
        // NotificationApi.url adds the token and device id to the support address, as it does for
        // the other message-server calls.
        JsonRequester.request(NotificationApi.url("api/v5/support"), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                view.onChatLoaded(new Gson().fromJson(response.toString(), SupportModel.class));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoadError(String.valueOf(error));
            }
        });
    }
}
