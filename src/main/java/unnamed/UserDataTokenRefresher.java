package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.CartJwtResponModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Fetches a new user-data token for the signed-in user from the store server and keeps it with
 * its expiry; requests sent before it arrives go without one.
 */
public final class UserDataTokenRefresher {

    private UserDataTokenRefresher() {
    }

    public static void refresh() {
        JsonRequester.request(new UrlConfig().getBaseUrl() + "api/v5/user_data_token", new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                CartJwtResponModel token = new Gson().fromJson(String.valueOf(data), CartJwtResponModel.class);
                if (token != null && token.getUser_data_token() != null) {
                    AppConfig.getInstance().setUserDataToken(token.getUser_data_token(), token.getExp());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("user data token refresh failed " + error);
            }
        });
    }
}
