package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dji.dpush.model.BadRequestModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the in-house DPush SDK's request sender (the SDK is not served): sends the SDK's
 * JSON requests to the push server off the main thread and answers on it. A request that fails
 * for want of a network is kept (as a BadRequestModel, with its type code) and sent again by
 * resendBadRequests.
 */
public final class RequestSender {

    public interface Callback {
        void onSuccess(String response);

        void onFailure(int code, String response);
    }

    private static final String KEY_BAD = "dpush_bad_requests";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static int retries;

    private RequestSender() {
    }

    public static void init(Context context, int retryTimes) {
        retries = retryTimes;
    }

    public static void post(Context context, String url, JSONObject body, Map<String, String> headers, int type, Callback callback) {
        send(context, "POST", url, body, headers, type, callback);
    }

    public static void put(Context context, String url, JSONObject body, Map<String, String> headers, int type, Callback callback) {
        send(context, "PUT", url, body, headers, type, callback);
    }

    /** Sends again the kept requests of the type; those that fail again stay kept. */
    public static void resendBadRequests(Context context, int type) {
        JSONArray kept = kept();
        JSONArray stay = new JSONArray();
        for (int i = 0; i < kept.length(); i++) {
            try {
                BadRequestModel bad = BadRequestModel.wrapJsonOnly(kept.getJSONObject(i));
                if (bad.getType() == type) {
                    send(context, bad.getRequestMethod() == 2 ? "PUT" : "POST", bad.getUrl(), bad.getBody(), null, type, null);
                } else {
                    stay.put(kept.get(i));
                }
            } catch (JSONException e) {
                Utils.log("dpush", "dropped a broken kept request");
            }
        }
        save(stay);
    }

    private static void send(final Context context, final String method, final String url, final JSONObject body,
                             final Map<String, String> headers, final int type, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int code;
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        connection.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                keep(new BadRequestModel("PUT".equals(method) ? 2 : 1, url, body, type));
                code = -1;
                answer = String.valueOf(e);
            }
            final int status = code;
            final String response = answer;
            if (callback != null) {
                main.post(() -> {
                    if (status >= 200 && status < 300) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(status, response);
                    }
                });
            }
        });
    }

    private static synchronized JSONArray kept() {
        try {
            return new JSONArray(SpHelper.preferences.getString(KEY_BAD, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static synchronized void save(JSONArray list) {
        SpHelper.editor.putString(KEY_BAD, list.toString()).commit();
    }

    private static synchronized void keep(BadRequestModel bad) {
        try {
            JSONArray list = kept();
            list.put(bad.toJson());
            save(list);
        } catch (JSONException e) {
            Utils.log("dpush", "request not kept: " + e);
        }
    }
}
