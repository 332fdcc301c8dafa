package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.SupportModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * The store server's calls: the support contacts for the user's country (over Volley), and those of
 * the overseas checkout (over OkHttp, answers on the main thread): the order's store result and the
 * params every payment request carries.
 */
public final class StoreApi {

    /** Told the answer or why there is none; both do nothing unless overridden. */
    public static class SimpleCallback<T> {
        public void onSuccess(T data) {
        }

        public void onFailure(String msg) {
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StoreApi() {
    }

    /** Told the parsed answer, or the HTTP status and message of a failed one (0 without one). */
    public abstract static class AddressCallback<T> {
        public void onFailure(int code, String message) {
            Logger.warn("store request failed " + code + " " + message);
        }

        public abstract void onSuccess(T data);
    }

    /** What the payment backend is told of the app and the shopper's place. */
    public static Map<String, String> getCommonParams(Application application) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("app_package", application.getPackageName());
        params.put("country", LocationHelper.getInstance().getCountryCode());
        return params;
    }

    /** The order's store result (GET api/v5/orders/{uuid}/store_result). */
    public static void getStoreResults(String uuid, final PayApi.ResultCallback<JSONObject> callback) {
        get("api/v5/orders/" + uuid + "/store_result", new AddressCallback<String>() {
            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    callback.onSuccess(new JSONObject(body));
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e));
                }
            }
        });
    }

    /** GET of a path under the store server with the account's headers; the body as text. */
    static void get(String path, final AddressCallback<String> callback) {
        Request.Builder request = new Request.Builder().url(new UrlConfig().getBaseUrl() + path);
        for (Map.Entry<String, String> header : PaymentUtils.getRequestHeaders(null).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : null;
                } catch (final IOException e) {
                    response.close();
                    main.post(() -> callback.onFailure(0, String.valueOf(e.getMessage())));
                    return;
                }
                response.close();
                main.post(() -> {
                    if (code == 200 && body != null) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(code, body);
                    }
                });
            }
        });
    }

    public static void getSupportInfo(final SimpleCallback<SupportModel> callback) {
        String country = LocationHelper.getInstance().getCountryCode();
        String url = new UrlConfig().getBaseUrl() + "api/support?country=" + (country == null ? "us" : country);
        JsonRequester.request(url, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SupportModel model;
                try {
                    model = new Gson().fromJson(response.toString(), SupportModel.class);
                } catch (JsonParseException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }
}
