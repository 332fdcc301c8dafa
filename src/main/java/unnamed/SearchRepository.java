/*
 * Passes the recommended products from SearchDataBus on to an ApiCallbacks.Callback. Each call
 * starts a new fetch, and the caller gets either the list or the error message, unchanged.
 */
package unnamed;

import com.dji.store.basic.ladder.model.search.SearchResultModel;

import java.util.List;

/**
 * The recommended products, for a view that shows them once.
 */
public final class SearchRepository {

    private SearchRepository() {
    }

    public static void fetchResults(final ApiCallbacks.Callback<List<SearchResultModel>> callback) {
        SearchDataBus.subscribe(new ApiCallbacks.DataCallback<List<SearchResultModel>>() {
            @Override
            public void onSuccess(List<SearchResultModel> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errMessage) {
                callback.onError(errMessage);
            }
        });
    }
}
