package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.search.SearchResultModel;

import org.json.JSONObject;

import java.util.List;

/**
 * The products the store recommends on the search screen (before a term is typed, and under an
 * empty result), fetched from the server for each subscriber.
 */
public final class SearchDataBus {

    private SearchDataBus() {
    }

    public static void subscribe(final ApiCallbacks.DataCallback<List<SearchResultModel>> callback) {
        JsonRequester.request(new UrlConfig().getBaseUrl() + "api/search/recommend", new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(SearchApi.parse(response));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(String.valueOf(error.getMessage()));
            }
        });
    }
}
