package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.SupportModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * The store server's support contacts: live chat, phone, e-mail and WeChat or Facebook for the
 * user's country.
 */
public final class StoreApi {

    /** Told the answer or why there is none; both do nothing unless overridden. */
    public static class SimpleCallback<T> {
        public void onSuccess(T data) {
        }

        public void onFailure(String msg) {
        }
    }

    private StoreApi() {
    }

    public static void getSupportInfo(final SimpleCallback<SupportModel> callback) {
        String country = LocationHelper.getInstance().getCountryCode();
        String url = new UrlConfig().getBaseUrl() + "api/support?country=" + (country == null ? "us" : country);
        JsonRequester.request(url, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SupportModel model;
                try {
                    model = new Gson().fromJson(response.toString(), SupportModel.class);
                } catch (JsonParseException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }
}
