package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;
import com.google.gson.Gson;

/** The account's saved addresses (GET api/v1/addresses). */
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
                callback.onSuccess(new Gson().fromJson(body, AddressModel.AddressListReturn.class));
            }
        });
    }
}
