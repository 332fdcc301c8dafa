/*
 * Fetches the pay static resources through StoreApi.get and parses the body's data array into
 * PayStaticResourceModel objects with Gson. It stores the list in a static field that
 * getCachedPayStaticResources returns. Each call fetches again. The write and the read both lock
 * on PayApi.class.
 */
package unnamed;

import com.dji.store.basic.ladder.model.PayStaticResourceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * The pay static resources (card types and their logos, banks per country), fetched once
 * (GET api/v1/pay/static_resources) and kept for the process.
 */
public final class PayApi {

    /**
     * Null until the first successful parse; each later success replaces it.
     */
    private static List<PayStaticResourceModel> cached;

    private PayApi() {
    }

    public interface ResultCallback<T> {
        void onFailure(String message);

        void onSuccess(T data);
    }

    public static synchronized List<PayStaticResourceModel> getCachedPayStaticResources() {
        return cached;
    }

    public static void getPayStaticResource(final ResultCallback<List<PayStaticResourceModel>> callback) {
        StoreApi.get("api/v1/pay/static_resources", new StoreApi.AddressCallback<String>() {
            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(String body) {
                List<PayStaticResourceModel> list;
                try {
                    list = new Gson().fromJson(new JSONObject(body).getJSONArray("data").toString(),
                            new TypeToken<List<PayStaticResourceModel>>() { }.getType());
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e));
                    return;
                }
                synchronized (PayApi.class) {
                    cached = list;
                }
                // The cache is written before the callback runs, so reading it inside onSuccess
                // returns this list.
                callback.onSuccess(list);
            }
        });
    }
}
