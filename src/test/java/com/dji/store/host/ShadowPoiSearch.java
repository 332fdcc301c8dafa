package com.dji.store.host;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's search servers can't be had here: an asynchronous place search the app starts is kept
 * (its query and listener) instead of being sent, and the test answers it in the SDK's own result
 * form. Everything else of PoiSearch, its privacy check at construction included, is AMap's own.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {

    public static final List<ShadowPoiSearch> asked = new ArrayList<>();

    @RealObject
    private PoiSearch real;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        asked.add(this);
    }

    public PoiSearch.Query query() {
        return real.getQuery();
    }

    /** Answers the search as the SDK does on success: one page of places, code 1000. */
    public void answer(ArrayList<PoiItem> places) {
        PoiSearch.Query query = real.getQuery();
        PoiResult result = PoiResult.createPagedResult(query, null, null, null,
                query.getPageSize(), 1, places);
        listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
    }

    /** Answers the search as the SDK does when the network fails. */
    public void failOnTheNetwork() {
        listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
    }
}
