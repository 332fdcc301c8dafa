/*
 * Sends the mini-cart request through JsonRequester and answers the caller's callback: on success
 * the JSON body is parsed with Gson into a CartMiniModel, and on failure the HTTP status and the
 * error's text are passed on.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.CartMiniModel;
import com.google.gson.Gson;

import org.json.JSONObject;

/** The store's cart requests. */
public final class CartRequester {
    private CartRequester() {
    }

    /** A fresh mini cart (its uuid) for the current user, signed in or not. */
    public static void fetchCartMini(final RequestCallbacks.SimpleCallback<CartMiniModel> callback) {
        JsonRequester.request(ApiClient.getInstance().getCartMiniUrl(), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(new Gson().fromJson(response.toString(), CartMiniModel.class));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // When the error has no network response, the status passed on is -1.
                callback.onFailure(error.networkResponse != null ? error.networkResponse.statusCode : -1, String.valueOf(error));
            }
        });
    }
}
