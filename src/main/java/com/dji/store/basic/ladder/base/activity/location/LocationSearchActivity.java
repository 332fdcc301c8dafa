/*
 * Searches points of interest with AMap's PoiSearch and returns the chosen PoiItem to the caller.
 * initData reads the caller's coordinates and city from the intent. A refresh (loadData) searches
 * by city name, typing two or more characters starts a new keyword search, and onLoadMore fetches
 * the next page of the last query. Results collect in poiItems, which feeds LocationSearchAdapter;
 * tapping a row returns it as the RESULT_OK extra "locationData" and finishes. A generation
 * counter drops replies from searches that a newer one has replaced, while pageIndex and loadState
 * drive paging and the list footer.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.R2;
import com.dji.store.basic.ladder.base.activity.BaseRecyclerActivity;
import com.dji.store.basic.ladder.base.adapter.LocationSearchAdapter;
import com.dji.store.basic.ladder.view.Header;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import unnamed.CollectionUtils;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;

public class LocationSearchActivity extends BaseRecyclerActivity {
    @BindView(R2.id.edt_search)
    public EditText edtSearch;
    @BindView(R2.id.imv_delete)
    public ImageView imvDelete;
    public LocationSearchAdapter adapter;
    /**
     * The list on screen. It is replaced by a first page, appended to by later pages, and read by
     * position when an item is clicked.
     */
    public ArrayList<PoiItem> poiItems;
    /**
     * City from the intent. Every PoiSearch.Query is limited to it, and it is also the query text
     * for a refresh.
     */
    public String city;
    public double latitude;
    public double longitude;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both coordinates default to 0 when the caller passes no extra.
        latitude = intent.getDoubleExtra("locationLatitude", 0);
        longitude = intent.getDoubleExtra("locationLongitude", 0);
        city = intent.getStringExtra("locationCity");
        Logger.log("initData mStrCity = " + city);
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.choose_place, null);
    }

    @Override
    public void initView() {
        Logger.log("initView");
        initRefresh();
        updateList();
        refreshLayout.setEnabled(false);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strKeyWord = editable.toString().trim();
                // Keywords shorter than two characters after trimming, such as "a" or an empty
                // field, start no search and leave the current list as it is.
                if (strKeyWord.length() >= 2) {
                    // Resetting the page makes the reply replace the list instead of adding to it.
                    pageIndex = INITIAL_PAGE_INDEX;
                    searchPoi(strKeyWord, latitude, longitude, false);
                }
            }
        });
        imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged with an empty string, which starts
                // no search, so the previous results stay on screen.
                edtSearch.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {
        pageIndex = INITIAL_PAGE_INDEX;
        showWaitingDialog();
        // Refresh searches by the city name; load-more continues the last search.
        searchPoi(city, latitude, longitude, false);
    }

    @Override
    public void onLoadMore() {
        loadState = 2;
        adapter.setLoadState(loadState);
        // currentQuery is null only before the first searchPoi call, so the city serves as the
        // fallback query.
        searchPoi(currentQuery != null ? currentQuery : city, latitude, longitude, false);
    }

    public static final int INITIAL_PAGE_INDEX = 0;

    /**
     * The last query passed to searchPoi. onLoadMore reuses it, so paging continues a keyword
     * search instead of going back to the city.
     */
    private String currentQuery;

    /**
     * Incremented by each searchPoi call. Each listener keeps the value from its own call and
     * ignores its reply once a newer search has started.
     */
    private int searchGeneration;

    /**
     * The footer state last given to the adapter (1 more, 2 loading, 3 no more).
     */
    public int loadState;

    /**
     * Shows the no-data or network-error layout in place of the list.
     */
    public void updateEmptyView(boolean networkError, boolean hasData) {
        // A network error takes precedence over no-data. For example, (true, false) shows only the
        // error layout, (false, false) shows only the no-data layout, and (false, true) shows only
        // the list.
        networkErrorLayout.setVisibility(networkError ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(!networkError && !hasData ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * The first call creates the adapter and a vertical layout manager; later calls put the
     * current poiItems into that same adapter. The click listeners are set again on every call.
     * The click handler reads poiItems when the click happens.
     */
    public void updateList() {
        if (adapter == null) {
            // On the first call from initView, no search has run yet, so poiItems is still null.
            adapter = new LocationSearchAdapter(this, poiItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            Logger.log("setList");
            adapter.list = poiItems;
            adapter.notifyDataSetChanged();
        }
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("locationData", poiItems.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        adapter.onItemLongClickListener = new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
            }
        };
    }

    /**
     * Records the query and bumps the generation before building the request, so even a search
     * that fails to start makes older replies stale. isSearchNear adds a 2000 m bound around the
     * given point, but every call in this class passes false.
     */
    public void searchPoi(final String queryString, final double latitude, final double longitude, boolean isSearchNear) {
        Logger.log("getAddress queryString = " + queryString);
        currentQuery = queryString;
        final int generation = ++searchGeneration;
        PoiSearch.Query query = new PoiSearch.Query(queryString, "", city);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            Logger.warn("searchPoi " + e.getErrorMessage());
            // If the search cannot be created, the method returns without searching, but
            // currentQuery and searchGeneration have already been updated.
            return;
        }
        query.setPageSize(10);
        // For any pageIndex of 0 or more, the page asked for is pageIndex + 1. For example, 0 asks
        // for page 1, and after one successful reply pageIndex is 1 and the next request asks for
        // page 2.
        query.setPageNum(pageIndex <= 0 ? 1 : pageIndex + 1);
        if (isSearchNear) {
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000, true);
            poiSearch.setBound(bound);
        }
        PoiSearch.OnPoiSearchListener listener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // A reply from an older search is dropped entirely, so a slow city search cannot
                // overwrite newer keyword results.
                if (generation != searchGeneration) {
                    return;
                }
                // The dialog and refresh spinner are left alone once the activity is finishing.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                }
                Logger.log("onPoiSearched rCode = " + rCode);
                // Only rCode 1000 with non-null pois changes the list. A failed search shows the
                // network error when nothing is listed, and lets a failed next page be asked again.
                if (rCode == 1000) {
                    if (result != null && result.getPois() != null) {
                        if (pageIndex == INITIAL_PAGE_INDEX) {
                            poiItems = result.getPois();
                        } else {
                            // A later page is taken as the whole list when the list is null or
                            // empty, so addAll never runs on a null list.
                            if (CollectionUtils.isEmpty(poiItems)) {
                                poiItems = result.getPois();
                            } else {
                                poiItems.addAll(result.getPois());
                            }
                        }
                        // pageIndex advances only after a successful page, so a failed request
                        // asks for the same page again.
                        pageIndex++;
                        if (CollectionUtils.isEmpty(poiItems)) {
                            updateEmptyView(false, false);
                        } else {
                            updateEmptyView(false, true);
                        }
                        updateList();
                        if (result.getPois().size() < 10) { //当页ui没有填充满
                            // A short page ends paging. For example, 7 results set 3 (no more),
                            // while exactly 10 set 1 (more), even if the next page then turns out
                            // to be empty.
                            loadState = 3;
                        } else {
                            loadState = 1;
                        }
                        adapter.setLoadState(loadState);
                    }
                } else {
                    updateEmptyView(CollectionUtils.isEmpty(poiItems), !CollectionUtils.isEmpty(poiItems));
                    if (adapter != null) {
                        loadState = 1;
                        adapter.setLoadState(loadState);
                    }
                }
            }
        };
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onCreate",
                true);
        contentLayoutRes = R.layout.activity_location_search;
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, which attaches listeners to edtSearch and
        // imvDelete.
        ButterKnife.bind(this);
        initData();
        initHeader(header);
        initView();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onCreate",
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getName();
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onResume",
                true);
        super.onResume();
        // Each resume sends the screen's name as a tracking event.
        EventTracker.onEvent(getName());
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onResume",
                false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onRestart",
                true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onRestart",
                false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onStart",
                true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity", "onStart",
                false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSearchActivity",
                "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
