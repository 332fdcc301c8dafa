/*
 * Wraps the store's address endpoints. One read of the saved addresses goes through StoreApi,
 * which hands back a raw body that is parsed here with Gson. The list, delete, create and update
 * calls on the v5 address book go through ApiClient, which parses into the class passed to it.
 * Each method only adapts the client's callback to the caller's listener and passes the failure
 * code and message straight through. The calls share no state and need no order.
 */
package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;
import com.google.gson.Gson;
import com.android.volley.Request;
import org.json.JSONObject;

/** The signed-in user's address book on the store server (api/v5/addresses), and the saved
 * addresses the overseas checkout reads (api/v1/addresses). */
public final class AddressApi {

    private AddressApi() {
    }

    public static void getUserAddress(final StoreApi.AddressCallback<AddressModel.AddressListReturn> callback) {
        StoreApi.get("api/v1/addresses", new StoreApi.AddressCallback<String>() {
            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onSuccess(String body) {
                // Parses the whole body as an AddressListReturn. A body Gson cannot parse throws
                // here instead of reaching onFailure.
                callback.onSuccess(new Gson().fromJson(body, AddressModel.AddressListReturn.class));
            }
        });
    }

    public static void getAddressList(final ResponseCallback.DefaultListener<AddressModel.AddressListReturn> listener) {
        ApiClient.get("api/v5/addresses", null, new ApiClient.Callback<AddressModel.AddressListReturn>() {
            @Override
            public void onSuccess(AddressModel.AddressListReturn data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }
        }, AddressModel.AddressListReturn.class);
    }

    public static void deleteAddress(int addressId, final RequestCallback.Listener<AddressModel.AddressReturn> listener) {
        // The id goes into the path, so id 42 targets api/v5/addresses/42. Delete, create and
        // update all answer with an AddressReturn.
        ApiClient.request(Request.Method.DELETE, "api/v5/addresses/" + addressId, null, callback(listener), AddressModel.AddressReturn.class);
    }

    public static void create(JSONObject address, RequestCallback.Listener<AddressModel.AddressReturn> listener) {
        ApiClient.request(Request.Method.POST, "api/v5/addresses", address, callback(listener), AddressModel.AddressReturn.class);
    }

    public static void update(int addressId, JSONObject address, RequestCallback.Listener<AddressModel.AddressReturn> listener) {
        ApiClient.request(Request.Method.PATCH, "api/v5/addresses/" + addressId, address, callback(listener), AddressModel.AddressReturn.class);
    }

    /**
     * One adapter turns ApiClient's onFailure into the listener's onError, so all three writes
     * report errors the same way.
     */
    private static <T> ApiClient.Callback<T> callback(final RequestCallback.Listener<T> listener) {
        return new ApiClient.Callback<T>() {
            @Override
            public void onSuccess(T data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }
        };
    }
}
