/*
 * Sends a GET to the user data token endpoint under the base address, parses the answer's "data"
 * field into a token model and stores the token with its expiry in AppConfig.
 */
package unnamed;

import com.dji.store.basic.ladder.model.CartJwtResponModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Asks the store for a new user data token of the signed-in user and keeps it in AppConfig. */
public final class UserDataTokenRefresher {
    private UserDataTokenRefresher() {
    }

    public static void refresh() {
        JsonRequester.request(new UrlConfig().getBaseUrl() + "api/v5/user_data_token", new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" when "data" is absent, and Gson turns that into null, hence
                // the null check below. A nested object comes back as its JSON text and parses
                // normally.
                CartJwtResponModel token = new Gson().fromJson(response.optString("data"), CartJwtResponModel.class);
                if (token != null && token.getUser_data_token() != null) {
                    AppConfig.getInstance().setUserDataToken(token.getUser_data_token(), token.getExp());
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // On failure only a debug log is written, and the stored token stays as it was.
                Logger.debug("user data token: " + error);
            }
        });
    }
}
