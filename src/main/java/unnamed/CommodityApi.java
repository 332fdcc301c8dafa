package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.dji.store.basic.ladder.model.CommodityV2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The store's commodity calls that the web pages' bridge makes. */
public final class CommodityApi {
    private CommodityApi() {
    }

    /** The variants, prices and quantities of the page's items (JSON list of {id, ean, quantity}) in the user's country. */
    public static void getCommodities(String items, final ResponseCallback.DefaultListener<CommodityV2> callback) {
        StoreApi.get("api/v5/products/commodities?country=" + ShopCartModelImpl.country() + "&items=" + Uri.encode(items),
                new StoreApi.AddressCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                callback.onSuccess(new Gson().fromJson(answer.get("data"), CommodityV2.class));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** After sign-in: the signed-in user is kept by the sign-in screen (UserManager); goes on on the main thread. */
    public static void refreshUser(final ApiRequests.SimpleCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }
}
