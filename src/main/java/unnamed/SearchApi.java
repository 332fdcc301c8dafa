package unnamed;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.search.SearchInfo;
import com.dji.store.basic.ladder.model.search.SearchResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * The store server's product search: a page of the products matching a term, and the
 * suggestions for a term being typed.
 */
public class SearchApi {

    /**
     * Told of one request. onError comes first, as the request goes out, with the term as the
     * screen shows it (the screen switches to the results for that term); then onSuccess with the
     * products and the paging (an empty list when nothing matches), or onEmpty when no answer came.
     */
    public interface Callback {
        void onSuccess(List<SearchResultModel> data, SearchInfo searchInfo);

        void onError(String displayTerm);

        void onEmpty(String displayTerm);
    }

    public static final int PER_PAGE = 10;

    public void search(String term, int page, Boolean userFlag, Callback callback) {
        request("api/search?q=" + Uri.encode(term) + "&page=" + page + "&per_page=" + PER_PAGE
                + "&user_flag=" + Boolean.TRUE.equals(userFlag), term, callback);
    }

    public void suggest(String term, Boolean userFlag, Callback callback) {
        request("api/search/suggest?q=" + Uri.encode(term) + "&user_flag=" + Boolean.TRUE.equals(userFlag), term, callback);
    }

    private static void request(String path, final String term, final Callback callback) {
        callback.onError(term);
        JsonRequester.request(new UrlConfig().getBaseUrl() + path, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SearchInfo info = new SearchInfo(response.optString("query"), response.optInt("current_page"),
                        response.optInt("num_page"), response.optInt("per_page"), response.optInt("total_count"));
                callback.onSuccess(parse(response), info);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onEmpty(term);
            }
        });
    }

    /** The "results" array of an answer as the app's models. */
    static List<SearchResultModel> parse(JSONObject response) {
        return new Gson().fromJson(String.valueOf(response.optJSONArray("results")),
                new TypeToken<List<SearchResultModel>>() {
                }.getType());
    }
}
