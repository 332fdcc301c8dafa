package unnamed;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.biz.plus.notification.center.bean.NotificationHaveReadParams;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message server's endpoints (messages per channel, unread counts, read marks, push
 * switches). Each request names its owner: the signed-in user's token, and the device id.
 */
public final class NotificationApi {

    /** The application the calls run in. */
    public static BaseApplication application = BaseApplication.getInstance();

    /** Told whether a read mark or clear reached the server. */
    public interface Callback {
        void onSuccess();

        void onFailure(String message);
    }

    private NotificationApi() {
    }

    /** The url with the owner's token and device id added to its query. */
    public static String withOwner(String url) {
        String token = UserManager.getInstance().getToken();
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("token", token == null ? "" : token)
                .appendQueryParameter("device_id", ApiClient.getInstance().getDeviceId())
                .build().toString();
    }

    public static String url(String path) {
        return withOwner(new UrlConfig().getBaseUrl() + path);
    }

    /** The unread count and latest message of each channel. */
    public static void loadUnread(JsonRequester.ResponseListener<JSONObject> listener) {
        JsonRequester.request(url("api/v5/notifications/unread"), listener);
    }

    /** One page (from 1) of a channel's messages, newest first. */
    public static void loadMessages(String type, int page, int perPage, JsonRequester.ResponseListener<JSONObject> listener) {
        JsonRequester.request(url("api/v5/notifications") + "&type=" + Uri.encode(type)
                + "&page=" + page + "&per_page=" + perPage, listener);
    }

    /** Marks every message of the type as read. */
    public static void clearNotifications(String type, Callback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsonRequester.postJson(url("api/v5/notifications/clear"), body, listener(callback));
    }

    /** Marks one message as read. */
    public static void markRead(String type, int id, Callback callback) {
        try {
            JSONObject body = new JSONObject(new Gson().toJson(NotificationHaveReadParams.getNotificationIdHaveReadParams(type, id)));
            JsonRequester.postJson(url("api/v5/notifications/have_read"), body, listener(callback));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the answer of a read mark to the callback (which may be null). */
    public static JsonRequester.ResponseListener<JSONObject> listener(final Callback callback) {
        return new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(error));
                }
            }
        };
    }
}
