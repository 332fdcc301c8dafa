/*
 * Requests the app config URL and stores the whole JSON answer, as text, as AppConfig's function
 * config. A failed request is only logged, and no new config is stored.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Fetches the server's function config (the app config) again and keeps it. */
public final class FunctionConfigHelper {

    private FunctionConfigHelper() {
    }

    public static void requestConfig() {
        JsonRequester.request(ApiClient.getInstance().getAppConfigUrl(), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppConfig.getInstance().setFunctionConfig(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.warn("function config failed " + error);
            }
        });
    }
}
