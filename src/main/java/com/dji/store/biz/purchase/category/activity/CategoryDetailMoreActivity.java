/*
 * Shows the product list for one store category, chosen by slug and fetched as JSON from a URL
 * that CategoryRepository builds. onCreate binds the views and sets the header. initView then
 * wires the adapter and the swipe-to-refresh control and starts the first load. A swipe, or a tap
 * on the error layout, loads again. A successful response is parsed into CategoryDetailMoreModel,
 * and its non-null product details replace the adapter's list. The raw JSON and the parsed model
 * are both cached under the URL, while a failed request shows a toast and swaps the list for the
 * error layout.
 */
package com.dji.store.biz.purchase.category.activity;

import com.dji.store.biz.purchase.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.CategoryDetailModel;
import com.dji.store.basic.ladder.model.CategoryDetailMoreModel;
import com.dji.store.basic.ladder.view.Header;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.CategoryCacheManager;
import unnamed.CategoryNavigator;
import unnamed.CategoryRepository;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.JsonRequester;
import unnamed.Logger;
import com.android.volley.VolleyError;
import unnamed.RefreshLayoutHelper;
import unnamed.SearchNavigator;
import unnamed.SpacingItemDecoration;
@Route(path = "/purchase/CategoryDetailMoreActivity")
public class CategoryDetailMoreActivity extends BaseActivity {

    /**
     * Filled from the "title" extra and shown as the header's center text.
     */
    @Autowired
    String title;
    /**
     * Filled from the "slug" extra. It decides which category URL loadCategory requests.
     */
    @Autowired
    String slug;
    public Header header;
    public RecyclerView productList;
    public LinearLayout networkErrorLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Nothing in this class assigns this list before initView, so the adapter starts with null and
     * shows zero rows until setProducts runs.
     */
    public List<CategoryDetailModel.ProductDetail> products;
    public ProductAdapter productAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initHeader, which reads title.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_category_detail_more);
        this.header = findViewById(R.id.header);
        this.productList = findViewById(R.id.recycler_products);
        this.networkErrorLayout = findViewById(R.id.layout_network_error);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        initHeader(this.header);
        initData();
        initView();
    }

    public void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(this.title, null);
        // The right header icon opens the search screen, with the click also passed to Sensors
        // Data tracking.
        header.setRightIcon(R.drawable.main_search_icon, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SearchNavigator.openSearch(CategoryDetailMoreActivity.this, "accessory_list");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initView() {
        super.initView();
        this.networkErrorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shows the spinner and retries the load. The layout only takes taps while it is
                // visible, which is after a failed request or a parse error.
                refreshLayout.setRefreshing(true);
                loadCategory();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The adapter receives the still-null products field, and getItemCount treats that as zero
        // rows.
        this.productAdapter = new ProductAdapter(this, this.products);
        this.productList.setAdapter(this.productAdapter);
        this.productList.setLayoutManager(new LinearLayoutManager(this));
        this.productList.setNestedScrollingEnabled(false);
        this.productList.addItemDecoration(new SpacingItemDecoration(10, 10, 10, 20));
        this.refreshLayout = findViewById(R.id.refresh_layout);
        RefreshLayoutHelper.setup(this.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadCategory();
            }
        });
        // Posting defers the first load and its spinner until the message queue reaches it, which
        // is after onCreate has returned.
        this.refreshLayout.post(new Runnable() {

            public void run() {
                refreshLayout.setRefreshing(true);
                loadCategory();
            }
        });
    }

    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same getName() value, so each visible
        // period is reported as one page view.
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    public final void loadCategory() {
        Logger.debug("getCategory");
        // The same URL is the request address and the key for both caches written on success.
        final String url = CategoryRepository.getInstance().buildCategoryUrl(this.slug);
        JsonRequester.request(url, new JsonRequester.ResponseListener<JSONObject>() {

            public void onResponse(JSONObject jsonObject) {
                jsonObject.toString();
                // A response that arrives after the activity has begun finishing is ignored, so
                // the views of a closing screen are not touched.
                if (!isFinishing()) {
                    // An exception in any step ends the remaining steps for this response without
                    // any message to the user. For example, a bind failure means neither cache is
                    // written.
                    try {
                        refreshLayout.setRefreshing(false);
                        Logger.info("getCategory onResponse " + jsonObject.toString());
                        bindProducts(jsonObject.toString());
                        // The JSON text goes to AppConfig and the parsed model to
                        // CategoryCacheManager, both keyed by url. The JSON is parsed once here
                        // and once inside bindProducts.
                        AppConfig.getInstance().putCache(url, jsonObject.toString());
                        cacheCategory(CategoryDetailMoreModel.createFromJson(jsonObject.toString()), url);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.toString();
                // On error the finishing check also applies. Otherwise a toast is shown, the
                // spinner is stopped and the error layout replaces the list.
                if (!isFinishing()) {
                    error.toString();
                    Logger.debug("getCategory onErrorResponse " + error.toString());
                    showNotifyToast(R.string.request_category_failed);
                    refreshLayout.setRefreshing(false);
                    showErrorState();
                }
            }
        });
    }

    public final void cacheCategory(CategoryDetailMoreModel categoryModel, String url) {
        CategoryCacheManager.put(url, categoryModel);
    }

    public final void bindProducts(String categoryDetailString) {
        try {
            // A null model only shows a toast and leaves the current views as they are. A
            // JsonParseException also shows the error layout.
            CategoryDetailMoreModel categoryModel = CategoryDetailMoreModel.createFromJson(categoryDetailString);
            Logger.debug("progressCategory");
            if (categoryModel != null) {
                showProductList();
                // An empty product list leaves the adapter's earlier products in place.
                if (categoryModel.getProductDetails().size() > 0) {
                    List<CategoryDetailModel.ProductDetail> productDetails = new ArrayList<>();
                    // Entries without a product detail are skipped. For example, three entries
                    // where the second has no detail give a two-item list.
                    for (int i = 0; i < categoryModel.getProductDetails().size(); i++) {
                        CategoryDetailMoreModel.innerProduct product = categoryModel.getProductDetails().get(i);
                        if (product.getProductDetail() != null) {
                            productDetails.add(product.getProductDetail());
                        }
                    }
                    this.productAdapter.setProducts(productDetails);
                }
            } else {
                showNotifyToast(R.string.request_category_detail_failed);
            }
        } catch (JsonParseException e) {
            Logger.debug("progressCategory parse failed " + e.toString());
            showNotifyToast(R.string.request_category_detail_failed);
            showErrorState();
        }
    }

    public final void showProductList() {
        this.networkErrorLayout.setVisibility(View.GONE);
        this.productList.setVisibility(View.VISIBLE);
    }

    public final void showErrorState() {
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.productList.setVisibility(View.GONE);
    }

    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
        List<CategoryDetailModel.ProductDetail> list = this.products;
        // Within this class products is only ever null, so the check keeps clear from throwing.
        if (list != null) {
            list.clear();
        }
        this.products = null;
        this.productAdapter = null;
    }

    /**
     * Binds each product row: title, price, image, an optional discount line with the original
     * price, an out-of-stock label, and a click that opens the product detail screen. It is an
     * inner class and inflates rows with the enclosing activity's layout inflater.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
        public Activity activity;
        public List<CategoryDetailModel.ProductDetail> products;

        public ProductAdapter(Activity activity, List<CategoryDetailModel.ProductDetail> products) {
            this.activity = activity;
            this.products = products;
        }

        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(getLayoutInflater().inflate(R.layout.biz_purchase_item_category_productiondetail_list, null));
        }

        public void onBindViewHolder(ProductViewHolder holder, int position) {
            // A null entry skips all binding, so a recycled row keeps whatever it showed before.
            final CategoryDetailModel.ProductDetail product = this.products.get(position);
            if (product != null) {
                holder.title.setText(product.getTitle());
                holder.price.setText(product.getDisplayPrice());
                if (product.getImageUrl() != null) {
                    String imageUrl = "http:" + product.getImageUrl();
                    ImageLoader.load(this.activity, imageUrl, holder.image, false);
                }
                String discount = product.getDiscount();
                // An empty discount hides both the discount and original-price views. A non-empty
                // one is formatted into the you_are_saving string and both views are shown.
                if (!discount.equals("")) {
                    discount = CategoryDetailMoreActivity.this.getString(R.string.you_are_saving, new Object[]{discount});
                    holder.discount.setVisibility(View.VISIBLE);
                    holder.originalPrice.setVisibility(View.VISIBLE);
                    holder.originalPrice.setText(String.valueOf(product.getOriginalPrice()));
                    holder.originalPrice.getPaint().setFlags(17);
                } else {
                    holder.discount.setVisibility(View.GONE);
                    holder.originalPrice.setVisibility(View.GONE);
                }
                // The discount text is set in both branches, so in the hidden case the view gets
                // the empty string.
                holder.discount.setText(discount);
                // The label text comes from the product status itself, and is shown only when that
                // status reports out of stock.
                if (product.getProductStatus().isOutOfStock()) {
                    holder.outOfStock.setText(product.getProductStatus().getText());
                    holder.outOfStock.setVisibility(View.VISIBLE);
                } else {
                    holder.outOfStock.setVisibility(View.GONE);
                }
                // The listener captures this row's product, and rebinding a recycled row replaces
                // it with a listener for the new product.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        CategoryNavigator.openProductDetail(activity, product.getSlug(), product.getTitle(), product.getImageUrl(), 3, "shop_more");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * Keeps the given list reference rather than a copy, then redraws every row.
         */
        public void setProducts(List<CategoryDetailModel.ProductDetail> productDetails) {
            this.products = productDetails;
            notifyDataSetChanged();
        }

        public int getItemCount() {
            List<CategoryDetailModel.ProductDetail> list = this.products;
            // A null list counts as zero rows, which covers the adapter's initial state.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView price;
            public TextView discount;
            public TextView title;
            public TextView outOfStock;
            public TextView originalPrice;

            public ProductViewHolder(View itemView) {
                super(itemView);
                this.image = itemView.findViewById(R.id.category_production_item_img);
                this.title = itemView.findViewById(R.id.category_production_item_disc);
                this.price = itemView.findViewById(R.id.category_production_item_price);
                this.originalPrice = itemView.findViewById(R.id.category_production_item_origin_price);
                this.discount = itemView.findViewById(R.id.category_production_short_sum);
                this.outOfStock = itemView.findViewById(R.id.category_production_out_of_stock);
            }
        }
    }
}
