/*
 * Shows a grid of store categories loaded from a JSON array. Any copy cached under the same url is
 * shown first, then replaced by the network response, which is also written back to the cache.
 * onCreate binds the views and then calls initHeader, initData and initView in that order.
 * initView wires the retry layout, the grid adapter and pull-to-refresh, and posts the first load.
 * Both the cached and the live text go through parseCategoryJson, which stores the list in
 * categories and passes it to the adapter, while taps open a category by slug and send tracking
 * events.
 */
package com.dji.store.biz.purchase.category.activity;

import com.dji.store.biz.purchase.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.common.views.CustomGridView;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.NewCategoryModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.category.adapter.CategoryListAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import unnamed.AnalyticsInitializer;
import unnamed.AppConfig;
import unnamed.CategoryNavigator;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import com.android.volley.VolleyError;
import unnamed.RefreshLayoutHelper;
import unnamed.SearchNavigator;
import unnamed.StringUtils;

@Route(path = "/purchase/CategoryListActivity")
public class CategoryListActivity extends BaseActivity {

    public Header header;
    public CustomGridView gridView;
    public LinearLayout networkErrorLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Last successfully parsed list; it is also given to the adapter in initView, and is cleared
     * and set back to null in onDestroy.
     */
    public List<NewCategoryModel> categories;
    public CategoryListAdapter adapter;


    /**
     * Called only after a parse yields a non-null list, so a failed or malformed parse leaves the
     * current visibility as it was.
     */
    private void showContentView() {
        networkErrorLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }


    /**
     * Used only when the network request fails, and it hides the grid even if cached categories
     * were already shown; tapping this layout starts a new load.
     */
    private void showNetworkErrorView() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }


    /**
     * Entry point for the first load posted in initView, for pull-to-refresh and for a tap on the
     * error layout; each call shows the cache again before requesting.
     */
    public final void loadCategories() {
        Logger.debug("getCategory");
        final String url = AnalyticsInitializer.getInstance().getCategoryListUrl();
        // Showing the cache before sending the request keeps the grid filled while waiting, and
        // the response later overwrites that list through the same parse path.
        showCachedCategories(url);
        JsonRequester.requestJsonArray(url, new JsonRequester.ResponseListener<JSONArray>() {

            @Override
            public void onResponse(JSONArray jsonArray) {
                // A reply can arrive after the activity started finishing, so it returns before
                // touching any view.
                if (isFinishing()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                Logger.info("getCategory onResponse " + jsonArray.toString());
                parseCategoryJson(jsonArray.toString());
                // The raw array text is stored under the request url, which is the same key
                // showCachedCategories reads on the next load.
                AppConfig.getInstance().putCache(url, jsonArray.toString());
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                Logger.debug("getCategory onErrorResponse " + error.toString());
                showNotifyToast(R.string.request_category_failed);
                refreshLayout.setRefreshing(false);
                showNetworkErrorView();
            }
        });

    }


    // Shows the last cached category list, keyed by request url, while the request runs
    public final void showCachedCategories(String url) {
        final String cachedList = AppConfig.getInstance().getCache(url);
        // With no cached text nothing is shown until the request finishes.
        if (StringUtils.isEmpty(cachedList)) {
            return;
        }
        // runOnUiThread runs the action at once when already on the UI thread, so from
        // loadCategories the cached list is parsed before the request is sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parseCategoryJson(cachedList);
            }
        });
    }


    public final void parseCategoryJson(String categoryJson) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that a plain
            // List.class would lose, so Gson builds NewCategoryModel objects rather than maps.
            List<NewCategoryModel> categorys = gson.fromJson(categoryJson, new TypeToken<List<NewCategoryModel>>() {
            }.getType());
            Logger.debug("progressCategory");
            // A null result shows a toast and keeps the previous list and views.
            if (categorys == null) {
                showNotifyToast(R.string.request_category_detail_failed);
                return;
            }
            showContentView();
            categories = categorys;
            // The adapter is null before initView runs and after onDestroy, so a parse in either
            // window only updates the field.
            if (adapter != null) {
                adapter.setCategories(categorys);
            }

        } catch (JsonParseException e) {
        }
    }


    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.store_category, null);
        header.setRightIcon(R.drawable.main_search_icon, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.onEvent("category_list_search_bar_tapped");
                SearchNavigator.openSearch(CategoryListActivity.this, "category_list");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                refreshLayout.setRefreshing(true);
                loadCategories();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The adapter starts with whatever categories holds now, which may be null; later lists
        // reach it through setCategories.
        adapter = new CategoryListAdapter(this, categories);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // This local shadows the categories field and holds the single tapped model.
                final NewCategoryModel categories = (NewCategoryModel) parent.getItemAtPosition(position);
                String slug = categories.getSlug();
                CategoryNavigator.openCategory(CategoryListActivity.this, slug);
                HashMap<String, Object> attributes = new HashMap<>();
                // With a null slug the selection event is still sent, just without the slug
                // attribute.
                if (slug != null) {
                    attributes.put("slug", slug);
                }
                EventTracker.trackEvent("category_list_item_selected", attributes);
                HashMap<String, Object> attributes2 = new HashMap<>();
                attributes2.put("from", "category_list");
                EventTracker.trackEvent("category_detail_load", attributes2);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        RefreshLayoutHelper.setup(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        // Posting defers the first load until the view is attached, so setRefreshing(true) shows
        // the spinner that onResponse or onErrorResponse later turns off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadCategories();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_category_list);
        // Views must be bound before initHeader and initView run, since both read these fields.
        header = (Header) findViewById(R.id.header);
        gridView = (CustomGridView) findViewById(R.id.grid_view);
        networkErrorLayout = (LinearLayout) findViewById(R.id.layout_network_error);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        initHeader(header);
        initData();
        initView();
        EventTracker.onEvent("category_list_load");
    }

    
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        // The list is emptied in place before its reference is dropped.
        if (categories != null) {
            categories.clear();
        }
        categories = null;
        adapter = null;
    }
}
