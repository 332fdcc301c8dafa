package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The payment center's request headers and the prepay info of an order. */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    /** The signed-in account's token (empty when signed out) and the JSON accept header. */
    public static Map<String, String> getRequestHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String token = UserManager.getInstance().getToken();
        headers.put("x-dji-token", token == null ? "" : token);
        headers.put("Accept", "application/json");
        return headers;
    }

    /** The order's prepay info: its store result. */
    public static void getPrepayInfo(String orderUUID, final NetworkClient.ResponseCallback<JSONObject> callback) {
        StoreApi.getStoreResults(orderUUID, new PayApi.ResultCallback<JSONObject>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }
        });
    }
}
