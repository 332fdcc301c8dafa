/*
 * Shows the products a coupon applies to, loading them from the server in batches of up to ten
 * slugs. initData takes the injected slug list, closes with a toast if it is empty, and otherwise
 * requests the first batch. Each batch is comma-joined into one product-list request for the
 * current region, and the results are appended to products and pushed to the adapter. listStatus
 * and the loadedCount and totalCount counters decide whether the footer offers "more", shows
 * loading, says there is no more, or is removed. Tapping "more" requests the next batch, a failed
 * one is put back, and tapping a row opens that product with the coupon.
 */
package com.dji.store.biz.purchase.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.ProductModel;
import com.dji.store.basic.ladder.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsInitializer;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.order.adapter.ProductListAdapter;
import com.android.volley.VolleyError;
import unnamed.CategoryNavigator;
import unnamed.CollectionUtils;
import unnamed.FooterHolder;
import unnamed.JsonRequester;
import unnamed.LocationHelper;
import unnamed.Logger;

@Route(path = "/purchase/ProductListActivity")
public class ProductListActivity extends BaseActivity {

    private static final int PAGINATION_PAGE_LIMIT = 10;
    /**
     * These footer states are read by updateLoadMoreView and set by the request callbacks and the
     * "more" click.
     */
    private static final int LIST_NORMAL = 0;
    private static final int LIST_HAVE_MORE = 1;
    private static final int LIST_LOADING = 2;
    private static final int LIST_NO_MORE = 3;

    public Header header;

    public ListView productListView;
    /**
     * Records whether footerView is attached to the ListView, so it is added or removed at most
     * once per change.
     */
    public boolean footerAdded;
    public ProductListAdapter adapter;
    public FooterHolder footerHolder;
    public View footerView;
    public String region;

    public List<ProductModel> products;
    @Autowired
    String couponCode;
    public LocationHelper configManager = LocationHelper.getInstance();
    public String coupon;

    @Autowired
    List<String> productSlugList;
    public int listStatus;
    public List<String> productSlugs;

    // for pagination
    public int loadedCount;
    public int totalCount;

    /**
     * Takes up to PAGINATION_PAGE_LIMIT slugs starting at loadedCount and advances loadedCount by
     * each one taken. Example: with 23 slugs the batches are indexes 0-9, 10-19 and 20-22, leaving
     * loadedCount at 10, 20 and then 23. It returns null when totalCount is 0, and an empty list
     * once every slug has been taken.
     */
    public final List<String> takeNextSlugBatch() {
        if (0 == totalCount) {
            return null;
        }
        List<String> subList = new ArrayList<>();
        int start = loadedCount;
        for (int i = start; i < (start + PAGINATION_PAGE_LIMIT) && i < totalCount; ++i) {
            ++loadedCount;
            subList.add(productSlugs.get(i));
        }
        return subList;
    }

    /**
     * Joins the slugs with commas, so ["a","b","c"] becomes "a,b,c". A null input returns null,
     * which requestProducts treats as nothing to request.
     */
    public final String joinSlugs(List<String> slugs) {
        if (null == slugs) {
            return null;
        }
        String joinSlugs = slugs.get(0);
        int size = slugs.size();
        if (size > 1) {
            for (int i = 1; i < size; ++i) {
                joinSlugs += ",";
                joinSlugs += slugs.get(i);
            }
        }

        return joinSlugs;
    }

    /**
     * True while some slugs have not yet been handed to a request.
     */
    public final boolean hasMoreSlugs() {
        return loadedCount < totalCount;
    }

    // Puts a failed load-more batch back so that "more" can request it again.
    private void restoreLoadMore(String slugs) {
        // Only a load-more batch (status LIST_LOADING) is rolled back, by subtracting the number
        // of comma-separated slugs: "a,b,c" lowers loadedCount by 3. A failure on the first batch,
        // made while the status is LIST_NORMAL, leaves the counters and the footer unchanged.
        if (listStatus == LIST_LOADING) {
            loadedCount -= slugs.split(",").length;
            listStatus = LIST_HAVE_MORE;
            updateLoadMoreView();
        }
    }

    /**
     * Loads one batch of slugs. Success appends the results and updates the footer, while an error
     * reply, a parse failure or a network error shows a toast and puts a load-more batch back.
     */
    public final void requestProducts(final String slugs) {
        if (null == slugs) {
            return;
        }
        showWaitingDialog();
        JsonRequester.request(AnalyticsInitializer.getInstance().getProductList(slugs, region), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Logger.d("requestProductList onResponse = " + response.toString());
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();

                try {
                    ProductModel.ProductList data = new Gson().fromJson(response.toString(), ProductModel.ProductList.class);
                    if (data != null && data.isSuccess()) {
                        // The first successful page replaces the list reference; later pages are
                        // appended to it.
                        if(products == null || products.size() == 0) {
                            products = data.getProducts();
                        }
                        else {
                            products.addAll(data.getProducts());
                        }

                        adapter.setProducts(products);

                        // With slugs left the status is HAVE_MORE. With none left after a
                        // load-more it is NO_MORE, and after a first page covering at most ten
                        // slugs it stays NORMAL, which removes the footer. Example: 7 slugs end at
                        // NORMAL, while 15 slugs go to HAVE_MORE and then NO_MORE.
                        if (hasMoreSlugs()) {
                            listStatus = LIST_HAVE_MORE;
                        } else {
                            if (listStatus == LIST_LOADING) {
                                listStatus = LIST_NO_MORE;
                            } else {
                                if (loadedCount <= PAGINATION_PAGE_LIMIT) {
                                    listStatus = LIST_NORMAL;
                                }
                            }
                        }
                        updateLoadMoreView();

                    } else {
                        if (data != null && data.getError() != null) {
                            showNotifyToast(data.getError().getMessage());
                        } else {
                            showNotifyToast(R.string.get_failed);
                        }
                        restoreLoadMore(slugs);
                    }
                } catch (JsonParseException e) {
                    showNotifyToast(R.string.get_failed);
                    restoreLoadMore(slugs);
                }
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                Logger.d("requestProductList onErrorResponse " + error.toString());

                // The response is logged before the finishing check, so errors are recorded even
                // when the screen is closing.
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();

                showNotifyToast(R.string.get_failed);
                restoreLoadMore(slugs);
            }
        });
    }

    // footer display depends on the list status
    public final void updateLoadMoreView() {
        // NORMAL detaches the footer. The other three states keep it attached and show either the
        // loading view or the "more" row, whose text changes between the get-more and no-more
        // strings.
        if (listStatus == LIST_NORMAL) {
            Logger.d("setMoreData LIST_NORMAL");
            footerHolder.loadingView.setVisibility(View.GONE);
            footerHolder.layoutMore.setVisibility(View.GONE);
            if (footerAdded) {
                productListView.removeFooterView(footerView);
                footerAdded = false;
            }
        } else if (listStatus == LIST_HAVE_MORE) {
            Logger.d("setMoreData LIST_HAVE_MORE");
            footerHolder.loadingView.setVisibility(View.GONE);
            footerHolder.layoutMore.setVisibility(View.VISIBLE);
            footerHolder.moreText.setText(R.string.get_more);
            if (!footerAdded) {
                productListView.addFooterView(footerView);
                footerAdded = true;
            }
        } else if (listStatus == LIST_LOADING) {
            Logger.d("setMoreData LIST_LOADING");
            footerHolder.loadingView.setVisibility(View.VISIBLE);
            footerHolder.layoutMore.setVisibility(View.GONE);
            if (!footerAdded) {
                productListView.addFooterView(footerView);
                footerAdded = true;
            }
        } else if (listStatus == LIST_NO_MORE) {
            Logger.d("setMoreData LIST_NO_MORE");
            footerHolder.loadingView.setVisibility(View.GONE);
            footerHolder.layoutMore.setVisibility(View.VISIBLE);
            footerHolder.moreText.setText(R.string.no_more);
            if (!footerAdded) {
                productListView.addFooterView(footerView);
                footerAdded = true;
            }
        }
    }

    @Override
    public void initData() {
        // The region is read once here and used for every batch request.
        region = configManager.getRegion();
        // products is still null at this point; the first successful response supplies the list
        // through setProducts.
        adapter = new ProductListAdapter(this, products);
        productListView.setAdapter(adapter);
        productSlugs = productSlugList;
        coupon = couponCode;

        // The footer is inflated without a parent, so it stays detached until updateLoadMoreView
        // adds it.
        footerView = getLayoutInflater().inflate(R.layout.item_listview_more, null, false);
        footerHolder = new FooterHolder(footerView);
        footerAdded = false;

        if (null == productSlugs || productSlugs.size() == 0) {
            showNotifyToast(R.string.coupon_no_related_product);
            defaultFinish();
        } else {
            totalCount = productSlugs.size();
            listStatus = LIST_NORMAL;
            // Starting at NORMAL keeps the footer detached while the first batch loads.
            updateLoadMoreView();
            requestProducts(joinSlugs(takeNextSlugBatch()));
        }
    }

    @Override
    public void initHeader() {
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ProductListActivity.this.defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        header.setCenterText(R.string.coupon_product_list, null);
    }

    @Override
    public void initView() {
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Taps on an index outside products are only tracked and open nothing.
                if (CollectionUtils.isEmpty(products)) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
                    return;
                }
                if (index >= products.size() || index < 0) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
                    return;
                }
                ProductModel product = products.get(index);
                if (null != product) {
                    CategoryNavigator.openProduct(ProductListActivity.this, product.getSlug(), coupon);
                }

                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });

        footerHolder.layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Logger.d("mLayoutMore onClick mListStatus = " + listStatus);
                // Loading starts only from HAVE_MORE, so taps while loading or after NO_MORE are
                // only tracked.
                if (listStatus == LIST_HAVE_MORE) {
                    listStatus = LIST_LOADING;
                    updateLoadMoreView();
                    requestProducts(joinSlugs(takeNextSlugBatch()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData reads productSlugList and couponCode.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_product_list);

        header = (Header) findViewById(R.id.header);
        productListView = (ListView) findViewById(R.id.product_list_view);

        // The order matters: initData needs productListView found above, and initView needs the
        // footerHolder that initData creates.
        initHeader();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
