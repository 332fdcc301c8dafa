package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Reads the newsletter (EDM) opt-in state the account center keeps for this device. */
public final class ReceiveTypeRequester {
    private ReceiveTypeRequester() {
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(String errorMessage);
    }

    public static void requestReceiveType(final ResultCallback<JSONObject> callback) {
        String url = ApiClient.getInstance().getReceiveTypeUrl() + "?deviceId="
                + android.net.Uri.encode(ApiClient.getInstance().getDeviceId());
        JsonRequester.request(url, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("code", -1) == 0 && data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(response.optString("message"));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(String.valueOf(error));
            }
        });
    }
}
