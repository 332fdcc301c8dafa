/*
 * Shows a product category screen. It takes a category slug from the route, draws any cached JSON
 * for that slug at once, then fetches fresh JSON over the network and redraws. Each response is
 * parsed into a CategoryDetailModel by showCategory, which feeds four areas in turn: a vertical
 * product section, a horizontal popular strip, a tabbed filterable section and a shopping card.
 * onCreate must find every view before initHeader, initData and initView run, because initView
 * wires adapters onto those views and starts the first request. The inner adapters share the
 * activity's fields, so a tab click in FilterTitleAdapter loads products into
 * filterProductAdapter, whose selection also drives the more link.
 */
package com.dji.store.biz.purchase.category.activity;

import com.dji.store.biz.purchase.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.model.CategoryDetailModel;
import com.dji.store.basic.ladder.model.ShoppingCardBean;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.category.content.HorShoppingCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsInitializer;
import unnamed.AppConfig;
import unnamed.AppLinkHelper;
import unnamed.CategoryCacheManager;
import unnamed.CategoryNavigator;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.JsonRequester;
import unnamed.UserManager;
import unnamed.Logger;
import unnamed.MediaUtils;
import com.android.volley.VolleyError;
import unnamed.NetworkUtils;
import unnamed.SearchNavigator;
import unnamed.SpacingItemDecoration;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * show accessory list activity
 * describe=the activity to show popular and all accessories
 */
@Route(path = "/purchase/NewCategoryDetailActivity")
public class NewCategoryDetailActivity extends BaseActivity {
    /**
     * Filled from the intent extra of the same key by the generated injector during onCreate;
     * initData copies it into slug.
     */
    @Autowired
    String categorySlug;
    /**
     * Optional intent extra; initHeader falls back to the store_category string when it is null or
     * empty.
     */
    @Autowired
    String title;
    /**
     * The slug every request uses, including retries from the error view and pull-to-refresh.
     */
    public String slug;
    public BaseApplication application;
    public String userId;
    /**
     * Filled with the full physical screen size in initView; updateArrows compares the last tab's
     * right edge against its width.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * The most recently parsed response or cache entry, null until the first one parses;
     * showLoadingIfNeeded and the error handler treat null as nothing on screen yet.
     */
    public CategoryDetailModel categoryDetail;

    // view
    public LinearLayout errorLayout;
    public RecyclerView productSectionList;
    /**
     * Adapter for the vertical section that merges the primary and regular product lists.
     */
    public ProductAdapter productAdapter;
    public RecyclerView productList;
    public TextView popularTitle;
    public TextView helpText;
    public HorShoppingCardView shoppingCardView;
    public RecyclerView filterTitleList;
    public FilterTitleAdapter filterAdapter;
    /**
     * Shows the products of whichever filter tab is selected, and remembers that tab for the more
     * row.
     */
    public ProductAdapter filterProductAdapter;
    public TextView accessoriesTitle;
    public LinearLayout filterLayout;
    public RelativeLayout filterTitleLayout;
    public RecyclerView filterProductList;
    public RelativeLayout moreLayout;
    public NestedScrollView scrollView;
    public TextView productTitle;
    public Header header;
    public SwipeRefreshLayout refreshLayout;
    public ImageView rightIcon, leftIcon;
    /**
     * Base gap in pixels, 4dp converted in onCreate; the list decorations use it once or doubled,
     * e.g. 8px and 16px at a density of 2.
     */
    public int itemSpace;
    /**
     * Set by a shopping card click on a video link the app can handle, so that the next onResume
     * restores the card's position once.
     */
    public boolean resumeScroll = false;

    /**
     * Sets the centre title and the back and search icons; runs after ARouter injection, so title
     * already holds the extra.
     */
    @Override
    public void initHeader() {
        header = (Header) findViewById(R.id.header);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.store_category);
        }
        header.setCenterText(title, null);
        header.setLeftIcon(R.drawable.head_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.setRightIcon(R.drawable.main_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNavigator.openSearch(NewCategoryDetailActivity.this, "category_detail");
            }
        });
    }

    @Override
    public void initData() {
        application = (BaseApplication) getApplication();
        userId = String.valueOf(UserManager.getInstance().getUserId());
        slug = categorySlug;
    }

    /**
     * Wires every list to its adapter and layout manager, attaches the click and refresh
     * listeners, then starts the first request; it needs the views found in onCreate and itemSpace
     * already set.
     */
    @Override
    public void initView() {

        // Tapping the error view hides it, shows the scroll content again and retries the same
        // slug.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContent();
                requestCategory(slug);
            }
        });

        // getRealMetrics includes the system bar areas, so widthPixels is the full screen width
        // that updateArrows measures against.
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(displayMetrics);

        // The adapters start with a null list, which getItemCount reports as zero items; data
        // arrives later through setProducts, setTags or setSection.
        productAdapter = new ProductAdapter(this, null);
        productSectionList.setAdapter(productAdapter);
        productSectionList.setNestedScrollingEnabled(false);
        productSectionList.setLayoutManager(new LinearLayoutManager(this));
        productSectionList.addItemDecoration(new SpacingItemDecoration(itemSpace * 2, itemSpace, itemSpace * 2, itemSpace));

        // This first PopularAdapter is replaced by a new one in bindProductList once data arrives.
        PopularAdapter popularAdapter = new PopularAdapter(this, null);
        productList.setAdapter(popularAdapter);
        productList.setNestedScrollingEnabled(false);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productList.addItemDecoration(new SpacingItemDecoration(itemSpace, itemSpace, itemSpace, itemSpace));

        filterAdapter = new FilterTitleAdapter(this, null);
        // Kept final so the scroll listener can hand this same manager to updateArrows after every
        // scroll of the tab strip.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterTitleList.setLayoutManager(layoutManager);
        filterTitleList.setAdapter(filterAdapter);
        filterTitleList.setNestedScrollingEnabled(false);
        // The same gap is passed as both the left and the right margin for the arrow checks.
        final int space = itemSpace;
        filterTitleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateArrows(layoutManager, leftIcon, rightIcon, space, space);
            }
        });

        filterProductAdapter = new ProductAdapter(this, null);
        filterProductList.setAdapter(filterProductAdapter);
        filterProductList.setLayoutManager(new LinearLayoutManager(this));
        filterProductList.addItemDecoration(new SpacingItemDecoration(itemSpace * 2, itemSpace, itemSpace * 2, itemSpace));
        filterProductList.setNestedScrollingEnabled(false);

        // Opens the category named by the selected tab's more slug; selectContent shows this row
        // only when the tab has more items than it lists.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryNavigator.openCategory(NewCategoryDetailActivity.this, filterProductAdapter.getSelectedContent().getMoreSlug(),
                        filterProductAdapter.getSelectedContent().getTitle());
            }
        });

        // Logs the support tap, then opens support with the same source tag.
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(NewCategoryDetailActivity.this, "support_from_shopping");
                CategoryNavigator.openSupport(NewCategoryDetailActivity.this, "support_from_shopping");
            }
        });

        // The first load; an empty slug makes requestCategory return at once, leaving the screen
        // as laid out.
        requestCategory(slug);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);
        // A pull re-requests the slug; hideLoading stops the spinner when the response or the
        // error arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCategory(slug);
            }
        });
    }

    /**
     * Shows both tab-strip arrows, then hides the left one when the strip sits at its start and
     * the right one when its end is on screen. Example: with leftSpace 8, the left arrow hides
     * only when item 0's left edge is exactly at 8px; with a 1080px screen and rightSpace 8, the
     * right arrow hides once the last item's right edge is at or before 1072px.
     */
    public final void updateArrows(LinearLayoutManager linearLayoutManager, ImageView leftIcon,
                              ImageView rightIcon, int leftSpace, int rightSpace) {
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);

        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // 如果是第一个
            View childAt0 = linearLayoutManager.getChildAt(0);
            if (childAt0.getLeft() == leftSpace) {
                leftIcon.setVisibility(View.GONE);
            }
        }
        if (linearLayoutManager.getItemCount() - 1 == linearLayoutManager.findLastVisibleItemPosition()) {
            // 如果是最后一个
            int childCount = linearLayoutManager.getChildCount();
            View childLast = linearLayoutManager.getChildAt(childCount - 1);
            if (childLast.getRight() <= displayMetrics.widthPixels - rightSpace) {
                rightIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: injection fills categorySlug and title, then the layout is set and the views
     * are found, and only then do initHeader, initData and initView use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_category_detail);
        // Computed before initView, which sizes every item decoration from it.
        itemSpace = DensityUtils.dpToPx(this, 4.0f);

        //status bar
        StatusBarHelper.setDefault(this);

        errorLayout = (LinearLayout) findViewById(R.id.layout_network_error);
        helpText = (TextView) findViewById(R.id.txt_need_help);
        shoppingCardView = (HorShoppingCardView) findViewById(R.id.horShoppingCardView);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        productSectionList = (RecyclerView) findViewById(R.id.recycler_product_setion);
        productTitle = (TextView) findViewById(R.id.txt_product_title);
        productList = (RecyclerView) findViewById(R.id.recycler_product_list_section);
        popularTitle = (TextView) findViewById(R.id.txt_popular_accessories);
        filterTitleList = (RecyclerView) findViewById(R.id.recycler_filterable_product_section_title);
        filterProductList = (RecyclerView) findViewById(R.id.recycler_filterable_product_section);
        accessoriesTitle = (TextView) findViewById(R.id.txt_accessories);
        filterTitleLayout = (RelativeLayout) findViewById(R.id.layout_filterable_product_section_title);
        filterLayout = (LinearLayout) findViewById(R.id.recycler_filterable_product_section_layout);
        moreLayout = (RelativeLayout) findViewById(R.id.recycler_filterable_product_section_more);
        rightIcon = (ImageView) findViewById(R.id.img_title_right);
        leftIcon = (ImageView) findViewById(R.id.img_title_left);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srRefreshView);

        initHeader();
        initData();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getClass().getSimpleName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getClass().getSimpleName());
        EventTracker.onActivityResume(this);
        // Reapplies the card's current position once after returning from a video link click, then
        // clears the flag.
        if (resumeScroll) {
            shoppingCardView.setCurrentPos(shoppingCardView.getCurrentPos());
            resumeScroll = false;
        }
    }

    /**
     * Installs the card click handler and feeds the card the category content bean. A click with a
     * non-empty link either sets resumeScroll, for video links that MediaUtils and AppLinkHelper
     * both accept, or opens the link through CategoryNavigator; null data or an empty link does
     * nothing. Called from showCategory on every parse, so the listener is set again each time.
     */
    public final void setupShoppingCard() {
        shoppingCardView.setMargin(16);
        shoppingCardView.setOnItemClickListener(new HorShoppingCardView.ItemClickListener() {
            @Override
            public void onItemClick(View v, ShoppingCardBean.ItemsBean.GroupBean data) {
                if (null != data) {
                    if (data.getItem() != null && !TextUtils.isEmpty(data.getItem().getLink())) {
                        if (data.getItem().isVideo() && MediaUtils.isVideoLink(data.getItem().getLink())
                                && AppLinkHelper.canHandle(NewCategoryDetailActivity.this, data.getItem().getLink())) {
                            resumeScroll = true;
                        } else {
                            CategoryNavigator.openLink(NewCategoryDetailActivity.this, data.getItem().getLink(), "");
                        }
                    }
                }
            }
        });

        // The card is given the content even when it is null, then hidden. Otherwise it is
        // shown.
        shoppingCardView.setShoppingCard(categoryDetail.getCategoryContentBean());
        if (categoryDetail.getCategoryContentBean() == null) {
            shoppingCardView.setVisibility(View.GONE);
        } else {
            shoppingCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps between the scrolling content and the error view; after either call exactly one of
     * them is visible.
     */
    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    public final void showErrorView() {
        scrollView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Merges the primary section's union list and the product section's all list, in that order,
     * together with both sections' tags, into productAdapter. When both sections exist, the title
     * comes from the product section because it is assigned last. The title and list are shown
     * only when the merged list has at least one item; e.g. an empty union list and a null all
     * list give zero items and hide both.
     */
    public final void bindPrimarySection() {
        CategoryDetailModel.PrimaryProductSection section = this.categoryDetail.getPrimaryProductSection();
        // Either section is enough to try; show is recomputed below from the merged size.
        boolean show = section != null || this.categoryDetail.getProductSection() != null;
        if (show) {
            List<CategoryDetailModel.ProductDetail> datas = new ArrayList<>();
            List<CategoryDetailModel.Tag> tags = new ArrayList<>();
            String title = "";
            if (this.categoryDetail.getPrimaryProductSection() != null) {
                if (this.categoryDetail.getPrimaryProductSection().getUnionList() != null) {
                    datas.addAll(this.categoryDetail.getPrimaryProductSection().getUnionList());
                }
                title = this.categoryDetail.getPrimaryProductSection().getContent().getTitle();
                if (this.categoryDetail.getPrimaryProductSection().getTags() != null &&
                        this.categoryDetail.getPrimaryProductSection().getTags().getTags() != null) {
                    tags.addAll(this.categoryDetail.getPrimaryProductSection().getTags().getTags());
                }
            }
            if (this.categoryDetail.getProductSection() != null) {
                if (this.categoryDetail.getProductSection().getAll() != null) {
                    datas.addAll(this.categoryDetail.getProductSection().getAll());
                }
                title = this.categoryDetail.getProductSection().getContent().getTitle();
                if (this.categoryDetail.getProductSection().getTags() != null &&
                        this.categoryDetail.getProductSection().getTags().getTags() != null) {
                    tags.addAll(this.categoryDetail.getProductSection().getTags().getTags());
                }
            }
            show = datas.size() > 0;
            if (show) {
                productTitle.setText(title);
                productAdapter.setProducts(datas);
                productAdapter.setTags(tags);
            }
        }
        productTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        productSectionList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the popular strip when the product list section has at least one item, building a
     * fresh PopularAdapter around that list; otherwise it hides the title and the strip.
     */
    public final void bindProductList() {
        CategoryDetailModel.ProductSection section = this.categoryDetail.getProductListSection();
        boolean show = section != null && this.categoryDetail.getProductListSection().getAll().size() > 0;
        if (show) {
            popularTitle.setText(this.categoryDetail.getProductListSection().getContent().getTitle());
            PopularAdapter adapter = new PopularAdapter(this, this.categoryDetail.getProductListSection().getAll());
            productList.setAdapter(adapter);
        }
        popularTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        productList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the filterable section when it has at least one inner content. With two or more, the
     * tab strip appears and FilterTitleAdapter selects tab 0 on its first bind; with exactly one,
     * the strip is hidden and that content is selected here directly. Example: a single inner
     * content gives isMore false and show true, so its products and tags go straight to
     * filterProductAdapter.
     */
    public final void bindFilterableSection() {
        CategoryDetailModel.FilterableProductSection section = this.categoryDetail.getFilterableProductSection();
        boolean show = section != null;
        if (show) {
            show = this.categoryDetail.getFilterableProductSection().getContent().getInnerContents().size() > 0;
            if (show) {
                accessoriesTitle.setText(this.categoryDetail.getFilterableProductSection().getContent().getTitle());
                filterAdapter.setSection(this.categoryDetail.getFilterableProductSection());
            }

            // Reached even when the list is empty; zero items gives isMore false and show false,
            // so nothing is selected.
            boolean isMore = this.categoryDetail.getFilterableProductSection().getContent().getInnerContents().size() > 1;
            filterTitleLayout.setVisibility(isMore ? View.VISIBLE : View.GONE);
            if (!isMore && show) {
                filterProductAdapter.selectContent(this.categoryDetail.getFilterableProductSection().getContent().getInnerContents().get(0));
                filterProductAdapter.setTags(this.categoryDetail.getFilterableProductSection().getContent().getInnerContents().get(0).getListTag());
            }
        }
        accessoriesTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        filterLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws any cached copy for the URL first, then requests fresh data; a successful response is
     * shown and refreshes both caches. A null or empty slug is ignored.
     */
    public final void requestCategory(final String slug) {
        if (TextUtils.isEmpty(slug)) {
            return;
        }

        final String requestUrl = AnalyticsInitializer.getInstance().getCategoryUrl(slug);
        loadCachedCategory(requestUrl);

        // Runs after loadCachedCategory, so a cached copy that parsed has already set
        // categoryDetail and suppresses the dialog.
        showLoadingIfNeeded();
        JsonRequester.request(requestUrl, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject object) {
                Logger.log("getNewCategory onResponse " + object.toString());
                // No UI work is done once the activity is finishing.
                if (isFinishing())
                    return;
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw JSON is stored under the request URL, where loadCachedCategory
                        // finds it on the next request for this slug; the parsed model also goes
                        // to CategoryCacheManager.
                        showCategory(object.toString());
                        AppConfig.getInstance().putCache(requestUrl, object.toString());
                        cacheCategoryDetail(new CategoryDetailModel(object.toString()), requestUrl);
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                EventTracker.logError(NewCategoryDetailActivity.class.getName(), "getNewCategoryDetail onErrorResponse = " + error.toString());
                if (isFinishing())
                    return;
                hideLoading();

                // The error view replaces the content only when the device is offline and nothing
                // has been parsed yet; otherwise the old content stays and only the toast shows.
                if (!NetworkUtils.isNetworkAvailable(NewCategoryDetailActivity.this)
                        && categoryDetail == null) {
                    showErrorView();
                }
                ToastUtils.showToast(NewCategoryDetailActivity.this, R.string.request_category_detail_failed);
            }
        });
    }

    public final void cacheCategoryDetail(CategoryDetailModel model, String requestUrl) {
        CategoryCacheManager.put(requestUrl, model);
    }

    /**
     * Shows the cached JSON string for the URL if there is one; a missing or empty entry leaves
     * the screen unchanged.
     */
    public final void loadCachedCategory(String requestUrl) {
        String cacheCategorys = AppConfig.getInstance().getCache(requestUrl);
        if (StringUtils.isEmpty(cacheCategorys)) {
            return;
        }
        showCategory(cacheCategorys);
    }

    /**
     * The modal dialog is skipped during pull-to-refresh, which has its own spinner, and once any
     * category is on screen.
     */
    public final void showLoadingIfNeeded() {
        if (!refreshLayout.isRefreshing() && this.categoryDetail == null) {
            showWaitingDialog(getString(R.string.please_wait), true);
        }
    }

    /**
     * Clears both loading indicators, whichever one was shown.
     */
    public final void hideLoading() {
        hideWaitingDialog();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Parses and binds in a fixed order. Any exception is logged and stops the remaining steps, so
     * for example a throw in bindProductList leaves the filterable section, the card and the help
     * text as they were. A parse failure throws before the assignment, so the previous model is
     * kept.
     */
    public final void showCategory(String jsonString) {
        try {
            this.categoryDetail = new CategoryDetailModel(jsonString);
            bindPrimarySection();
            bindProductList();
            bindFilterableSection();
            setupShoppingCard();
            helpText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            EventTracker.logException(e);
        }
    }

    /**
     * Horizontal strip adapter; each item is sized from the parent's measured width.
     */
    public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {
        public Activity activity;
        public List<CategoryDetailModel.ProductDetail> products;
        public LayoutInflater inflater;

        public PopularAdapter(Activity activity, List<CategoryDetailModel.ProductDetail> products) {
            this.activity = activity;
            this.products = products;
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int width = parent.getMeasuredWidth();
            View view = inflater.inflate(R.layout.biz_purchase_item_popular_accessories_list, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The width is divided by 2.5, so two and a half items fit across; a 1000px parent
            // gives 400px items.
            params.width = (int) (width / 2.5);
            view.setLayoutParams(params);
            return new PopularViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PopularViewHolder holder, int position) {
            final CategoryDetailModel.ProductDetail product = products.get(position);
            // Items without a slug are left unbound, so they keep whatever the recycled view
            // showed.
            if (product != null && product.getSlug() != null) {
                holder.titleText.setText(product.getTitle());
                holder.priceText.setText(product.getDisplayPrice());
                if (product.getImageUrl() != null) {
                    String imageUrl = "http:" + product.getImageUrl();
                    ImageLoader.load(activity, imageUrl, holder.image, false);
                }
                String saving = product.getDiscount();
                // A non-empty discount shows the saving line and the struck-through original
                // price; an empty one hides both, which a recycled view needs.
                if (!saving.equals("")) {
                    saving = getString(R.string.you_are_saving, saving);
                    holder.savingText.setText(saving);
                    holder.savingText.setVisibility(View.VISIBLE);
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                    holder.originalPriceText.setText(String.valueOf(product.getOriginalPrice()));
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing.
                    holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    holder.savingText.setVisibility(View.GONE);
                    holder.originalPriceText.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryNavigator.openProduct(activity, product.getSlug(), product.getTitle(),
                                product.getImageUrl(), 2, "shop");
                    }
                });

                // An out-of-stock status shows its own text; otherwise the label is hidden.
                if (product.getProductStatus().isOutOfStock()) {
                    holder.outOfStockText.setText(product.getProductStatus().getText());
                    holder.outOfStockText.setVisibility(View.VISIBLE);
                } else {
                    holder.outOfStockText.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        public class PopularViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView titleText;
            public TextView priceText;
            public TextView originalPriceText;
            public TextView savingText;
            public TextView outOfStockText;

            public PopularViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.category_production_item_img);
                titleText = (TextView) itemView.findViewById(R.id.category_production_item_disc);
                priceText = (TextView) itemView.findViewById(R.id.category_production_item_price);
                originalPriceText = (TextView)itemView.findViewById(R.id.category_production_item_origin_price);
                savingText = (TextView) itemView.findViewById(R.id.category_production_short_sum);
                outOfStockText = (TextView) itemView.findViewById(R.id.popular_production_out_of_stock);
            }
        }
    }

    /**
     * Vertical product list adapter used twice: once for the merged product section and once for
     * the selected filter tab. Tags mark individual products by slug.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
        public Activity activity;
        public List<CategoryDetailModel.ProductDetail> products;
        public List<CategoryDetailModel.Tag> tags;
        public CategoryDetailModel.FilterableProductSection.Content.InnerContent selectedContent;

        public ProductAdapter(Activity activity, List<CategoryDetailModel.ProductDetail> products) {
            this.activity = activity;
            this.products = products;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.biz_purchase_item_category_productiondetail_list, null);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            final CategoryDetailModel.ProductDetail product = products.get(position);
            // Items without a title are skipped; all binding below sits inside a try, so a failure
            // on one item is logged rather than thrown.
            if (product != null && product.getTitle() != null) {
                try {
                    holder.titleText.setText(product.getTitle());
                    holder.priceText.setText(product.getDisplayPrice());
                    if (product.getImageUrl() != null) {
                        String imageUrl = "http:" + product.getImageUrl();
                        ImageLoader.load(activity, imageUrl, holder.image, false);
                    }
                    String saving = product.getDiscount();
                    if (!saving.equals("")) {
                        saving = getString(R.string.you_are_saving, saving);
                        holder.savingText.setText(saving);
                        holder.savingText.setVisibility(View.VISIBLE);
                        holder.originalPriceText.setVisibility(View.VISIBLE);
                        holder.originalPriceText.setText(String.valueOf(product.getOriginalPrice()));
                        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        holder.savingText.setVisibility(View.GONE);
                        holder.originalPriceText.setVisibility(View.GONE);
                    }

                    if (product.getProductStatus().isOutOfStock()) {
                        holder.outOfStockText.setText(product.getProductStatus().getText());
                        holder.outOfStockText.setVisibility(View.VISIBLE);
                    } else {
                        holder.outOfStockText.setVisibility(View.GONE);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryNavigator.openProduct(activity, product.getSlug(), product.getTitle(),
                                    product.getImageUrl(), 2, "shop");
                        }
                    });

                    // Each tag is checked in order. A tag with this product's slug and status "1"
                    // shows its title in its colour and ends the loop; any other tag hides the
                    // label. Example: with tags A and B both at status 1, product B is hidden by A
                    // and then shown by B, while a product matching neither ends hidden.
                    if (tags != null && tags.size() > 0) {
                        for (CategoryDetailModel.Tag tag : tags) {
                            if (product.getSlug().equals(tag.getSlug())) {
                                if (tag.getStatus().equals("1")) {
                                    holder.tagText.setVisibility(View.VISIBLE);
                                    holder.tagText.setText(tag.getTitle());
                                    // Color.parseColor throws on a colour string it cannot parse,
                                    // and the catch below logs that.
                                    holder.tagText.setTextColor(Color.parseColor(tag.getColor()));
                                    break;
                                } else {
                                    holder.tagText.setVisibility(View.GONE);
                                }
                            } else {
                                holder.tagText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.tagText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    EventTracker.logException(e);
                }
            }
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        /**
         * Loads the tab's products and remembers the tab for the more row, which shows when count
         * exceeds maxShow; e.g. 12 against 8 shows it, and 8 against 8 hides it.
         */
        public void selectContent(CategoryDetailModel.FilterableProductSection.Content.InnerContent content) {
            setProducts(content.getProductDetails());
            this.selectedContent = content;
            moreLayout.setVisibility(content.getCount() > content.getMaxShow() ? View.VISIBLE : View.GONE);
        }

        /**
         * Each setter redraws the whole list.
         */
        public void setProducts(List<CategoryDetailModel.ProductDetail> products) {
            this.products = products;
            notifyDataSetChanged();
        }

        public void setTags(List<CategoryDetailModel.Tag> tags) {
            this.tags = tags;
            notifyDataSetChanged();
        }

        public CategoryDetailModel.FilterableProductSection.Content.InnerContent getSelectedContent() {
            return selectedContent;
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView titleText;
            public TextView priceText;
            public TextView savingText;
            public TextView outOfStockText;
            public TextView originalPriceText;
            public TextView tagText;

            public ProductViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.category_production_item_img);
                titleText = (TextView) itemView.findViewById(R.id.category_production_item_disc);
                priceText = (TextView) itemView.findViewById(R.id.category_production_item_price);
                savingText = (TextView) itemView.findViewById(R.id.category_production_short_sum);
                outOfStockText = (TextView) itemView.findViewById(R.id.category_production_out_of_stock);
                originalPriceText = (TextView)itemView.findViewById(R.id.category_production_item_origin_price);
                tagText = (TextView) itemView.findViewById(R.id.category_production_item_tag);
            }
        }
    }

    /**
     * Tab strip adapter for the filterable section's inner contents; selectedHolder is the holder
     * styled as selected, and selectFirst marks that tab 0 still needs its automatic click.
     */
    public class FilterTitleAdapter extends RecyclerView.Adapter<FilterTitleAdapter.FilterTitleViewHolder> {
        public Activity activity;
        public CategoryDetailModel.FilterableProductSection section;
        public FilterTitleViewHolder selectedHolder;
        private boolean selectFirst;

        public FilterTitleAdapter(Activity activity, CategoryDetailModel.FilterableProductSection section) {
            this.activity = activity;
            this.section = section;
        }

        @Override
        public FilterTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(activity, R.layout.biz_purchase_item_filterable_title_list, null);
            return new FilterTitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FilterTitleViewHolder holder, final int position) {
            // The row position maps straight to the inner content at the same index.
            final CategoryDetailModel.FilterableProductSection.Content.InnerContent item = section.getContent().getInnerContents().get(position);
            if (item != null) {
                holder.titleText.setText(item.getTitle());
                holder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores the previous tab's normal style before styling this one, so
                        // only one tab at a time looks selected.
                        if (selectedHolder != null) {
                            selectedHolder.titleText.setTextColor(activity.getResources().getColor(R.color.accessories_unselected_tab_color));
                            selectedHolder.titleText.setTypeface(null, Typeface.NORMAL);
                        }
                        holder.titleText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                        holder.titleText.setTypeface(null, Typeface.BOLD);
                        selectedHolder = holder;

                        // Products and tags go to filterProductAdapter, then the strip scrolls so
                        // the tapped tab is in view.
                        filterProductAdapter.selectContent(item);
                        filterProductAdapter.setTags(item.getListTag());
                        filterTitleList.smoothScrollToPosition(position);
                    }
                });
                // The first bind of row 0 after setSection clicks it, so the first tab is
                // selected.
                if (position == 0 && selectFirst) {
                    selectFirst = false;
                    holder.titleText.performClick();
                }
            }
        }

        /**
         * Replacing the section re-arms selectFirst, so after each new response tab 0 is clicked
         * again on its next bind.
         */
        public void setSection(CategoryDetailModel.FilterableProductSection section) {
            this.section = section;
            this.selectFirst = true;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null section means no tabs.
            return section == null ? 0 : section.getContent().getInnerContents().size();
        }

        public class FilterTitleViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;

            public FilterTitleViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.txt_accessories_title);
            }
        }
    }

}
