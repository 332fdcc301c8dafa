/*
 * Shows the shopping cart as the view for ShopCartPresenter. The presenter loads cart data, and
 * the fragment switches between an empty state and the item list, keeps the bill bar (billHover)
 * totals in step with the selected items, and applies removal, selection and quantity changes to
 * the adapter's items. Static fields are shared by every instance: needReload marks that the cart
 * must be fetched again, and cachedCommodities and cachedPromotions seed the adapter. Views are
 * bound in onCreateView and the home service is injected in onCreate, so both must have run before
 * the fields are used. The adapter's countdown is started in onStart and on refresh and tab
 * events, and cancelled in onStop, onDestroy and on CancelTimerEvent.
 */
package com.dji.store.biz.purchase.shopcart.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.HomeActivityService;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.event.CartRefreshEvent;
import com.dji.store.basic.ladder.event.CartTabEvent;
import com.dji.store.basic.ladder.event.UserLogoutEvent;
import com.dji.store.basic.ladder.model.CartFreeShippingModel;
import com.dji.store.basic.ladder.model.CartPromotionList;
import com.dji.store.basic.ladder.model.Commodity;
import com.dji.store.basic.ladder.model.CommodityCacheModel;
import com.dji.store.basic.ladder.model.UserIdentityBean;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.event.CancelTimerEvent;
import com.dji.store.biz.purchase.event.LoadSelectResponseEvent;
import com.dji.store.biz.purchase.views.SelectCardItemView;
import com.dji.store.biz.purchase.views.ShopCartHover;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BillOpenClickListener;
import unnamed.BillStatusChangedListener;
import unnamed.CartBackClickListener;
import unnamed.CartInitTask;
import unnamed.CartItemDecoration;
import unnamed.CartRefreshListener;
import unnamed.CheckoutClickListener;
import unnamed.ClickTracker;
import unnamed.CommodityCache;
import unnamed.CommonDialog;
import unnamed.DialogBackKeyListener;
import unnamed.DialogHelper;
import unnamed.DensityUtils;
import unnamed.FreeShippingCallback;
import unnamed.LocationHelper;
import unnamed.PrefsUtil;
import unnamed.RouterUtils;
import unnamed.SelectCardCloseListener;
import unnamed.SelectCardItemClickListener;
import unnamed.ShopCartAdapter;
import unnamed.ShopCartModel;
import unnamed.ShopCartModelImpl;
import unnamed.ShopCartPresenter;
import unnamed.ShopCartView;
import unnamed.SplitOrderHelper;
import unnamed.TaskExecutor;
import unnamed.TaxTipClickListener;
import unnamed.UserInfoManager;
import unnamed.UserManager;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener, ShopCartView {
    @BindView(2876)
    public LinearLayout loginTip;
    @BindView(2887)
    public ListView cartList;
    @BindView(2884)
    public RecyclerView mRecyclerView;
    @BindView(2681)
    public ShopCartHover billHover;
    @BindView(3180)
    public SwipeRefreshLayout refreshView;
    @BindView(3235)
    public LinearLayout topBar;
    @BindView(2741)
    public ImageView back;
    @BindView(3517)
    public ViewSwitcher switcher;
    @BindView(3282)
    public TextView goShopping;
    @BindView(2641)
    public LinearLayout tipLayout;
    @BindView(3195)
    public NestedScrollView scrollView;
    @BindView(3128)
    public SelectCardItemView mSelectCardItemView;
    @BindView(3472)
    public TextView mTxtTitle;
    @BindView(3331)
    public TextView shopCartEdit;
    @BindView(3328)
    public TextView mSeparateOrderView;
    @BindView(3281)
    public TextView mFreeShippingView;
    /**
     * Created in the constructor with this fragment as its view; initViews also reads its model
     * field to build the free-shipping callback.
     */
    public ShopCartPresenter presenter;
    public ShopCartAdapter cartAdapter;
    /**
     * Shared by all instances. It is set true after every removal and on CartRefreshEvent, and it
     * decides whether onStart and CartTabEvent call loadCart(true).
     */
    public static boolean needReload = true;
    public boolean showBackButton;
    public String sourceTag;
    public boolean firstLoad = true;
    public AnalyticsTracker analytics;
    public String cartTag;

    /**
     * Read only in initViews. A non-null cachedCommodities makes the cart show at once, while
     * cachedPromotions is passed to the adapter even when null.
     */
    public static List<Commodity> cachedCommodities;
    public static List<CartPromotionList.Item> cachedPromotions;

    /**
     * Starts at 1 from the constructor and is refreshed in showCart from UserInfoManager. With 1,
     * shouldShowSelectCard is true, so the select card stays hidden until a 2 arrives.
     */
    public int userIdentity;
    /**
     * Null until onCreate runs ARouter injection through ShopCartFragment$$ARouter$$Autowired.
     */
    @Autowired
    public HomeActivityService homeActivityService;

    public ShopCartFragment() {
        this.presenter = new ShopCartPresenter(this);
        this.analytics = new AnalyticsTracker("cart");
        this.userIdentity = 1;
    }

    @Override
    public void initViews(View viewRoot) {
        TaskExecutor.execute(new CartInitTask());
        updateLoginTip();
        // This runs before cartAdapter is built further down, which is why showEmptyCart checks
        // the adapter for null. The empty state stays on screen until showCart switches over.
        showEmptyCart();
        this.refreshView.setColorSchemeResources(android.R.color.holo_blue_dark);
        this.refreshView.setOnRefreshListener(new CartRefreshListener(this));
        this.switcher.setInAnimation(AnimationUtils.loadAnimation(getHostActivity(), R.anim.dialog_enter));
        // Falls back to an empty list so the adapter always gets a non-null item list.
        List<Commodity> list = ShopCartFragment.cachedCommodities;
        if (list == null) {
            list = new ArrayList<>();
        }
        List<CartPromotionList.Item> list2 = ShopCartFragment.cachedPromotions;
        this.cartAdapter = new ShopCartAdapter(this.getContext(), list, list2, presenter);
        cartList.setAdapter(this.cartAdapter);
        this.cartAdapter.notifyDataSetChanged();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        // Two-column grid; CartItemDecoration gets the fragment, an 8dp gap converted to pixels
        // and a light grey colour.
        mRecyclerView.addItemDecoration(new CartItemDecoration(this, DensityUtils.dp2px(this.getHostActivity(), 8.0f), Color.parseColor("#F7F9FA")));
        // Passes the shared needReload flag rather than true, unlike the refresh-event, tab-event
        // and onStart paths, which always pass true.
        this.presenter.loadCart(ShopCartFragment.needReload);
        mSelectCardItemView.setVisibility(View.GONE);
        // Without a back button the go-shopping link appears and the title is pinned to the left
        // at 24sp. It gets 16dp side margins and half that for top and bottom; for example, 48px
        // for 16dp gives 24px top and bottom.
        if (!this.showBackButton) {
            this.goShopping.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams mTxtTitleLayoutParams = (RelativeLayout.LayoutParams) this.mTxtTitle.getLayoutParams();
            mTxtTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            final int margin = DensityUtils.dp2px(this.getHostActivity(), 16.0f);
            mTxtTitleLayoutParams.setMargins(margin, margin / 2, margin, margin / 2);
            this.mTxtTitle.setLayoutParams(mTxtTitleLayoutParams);
            this.mTxtTitle.setTextSize(24.0f);
            this.mTxtTitle.setTextColor(Color.parseColor("#3B3E40"));
        }
        else {
            this.back.setVisibility(View.VISIBLE);
            this.back.setOnClickListener(new CartBackClickListener(this));
        }
        this.billHover.setOnOpenClickListener(new BillOpenClickListener(this));
        this.billHover.setOnStatusChangedListener(new BillStatusChangedListener(this));
        this.billHover.setOnCheckoutClickListener(new CheckoutClickListener(this));
        this.billHover.setTaxTipClickListener(new TaxTipClickListener(this));
        // A cart cached by an earlier instance replaces the empty state set above straight away.
        if (ShopCartFragment.cachedCommodities != null) {
            this.showCart();
        }
        this.shopCartEdit.setOnClickListener(this);
        this.loginTip.setOnClickListener(this);
        this.goShopping.setOnClickListener(this);
        // Queries free-shipping info for the current country and language from LocationHelper. The
        // response goes to FreeShippingCallback, which wraps the presenter.
        final ShopCartPresenter presenter = this.presenter;
        final ShopCartModel model = presenter.model;
        final FreeShippingCallback callback = new FreeShippingCallback(presenter);
        Objects.requireNonNull((ShopCartModelImpl) model);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("country", LocationHelper.getInstance().getCountry());
        hashMap.put("language", LocationHelper.getInstance().getLanguage());
        ApiClient.get("api/v5/cart/shipping_fees/free_shipping_query", hashMap, callback, CartFreeShippingModel.class);
    }

    /**
     * quantity is a change, not a new total. A parent at 2 with quantity -1 ends at 1, and each
     * child, if there are any, is then set to that same 1. position must be a valid index into the
     * adapter's items.
     */
    public final void updateItemQuantity(final int position, final int quantity) {
        final Commodity commodity = this.cartAdapter.items.get(position);
        commodity.quantity += quantity;
        if (commodity.child != null && commodity.child.size() > 0) {
            final Iterator<Commodity> iterator = commodity.child.iterator();
            while (iterator.hasNext()) {
                iterator.next().quantity = commodity.quantity;
            }
        }
    }

    /**
     * Drops the entry with slug s from the cached list stored under DEFAULT_KEY. The lookup builds
     * a model holding only the slug, so matching depends on CommodityCacheModel's equals. An empty
     * slug, a null map, no list under the key or no match each return without saving, and only the
     * first match is removed.
     */
    public final void removeFromCache(final String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        final CommodityCacheModel commodityCacheModel = new CommodityCacheModel();
        commodityCacheModel.setSlug(s);
        final Map<String, List<CommodityCacheModel>> cacheMap = CommodityCache.INSTANCE.getCacheMap();
        if (cacheMap == null) {
            return;
        }
        final List<CommodityCacheModel> list = cacheMap.get(CommodityCacheModel.DEFAULT_KEY);
        if (list == null) {
            return;
        }
        final int index = list.indexOf(commodityCacheModel);
        if (index == -1) {
            return;
        }
        list.remove(index);
        // The same list is put back, and the whole map is handed to saveCacheMap so the cache
        // holds the shortened list.
        cacheMap.put(CommodityCacheModel.DEFAULT_KEY, list);
        CommodityCache.INSTANCE.saveCacheMap(cacheMap);
    }

    /**
     * Logging and cache removal need a non-null item with a slug, but the row is removed either
     * way. If the list becomes empty, the empty state is shown and the totals are not recomputed.
     * Otherwise price, selected count and selection state are refreshed from the remaining items.
     * needReload is set on both paths.
     */
    public void removeItem(final int position) {
        ShopCartModelImpl.onCartChanged();
        final Commodity commodity = this.cartAdapter.items.get(position);
        if (commodity != null && !TextUtils.isEmpty(commodity.slug)) {
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("slug", commodity.slug);
            hashMap.put("name", commodity.title);
            AnalyticsTracker.logEvent("cart_item_remove", hashMap);
            this.removeFromCache(commodity.slug);
        }
        this.cartAdapter.items.remove(position);
        if (this.cartAdapter.items.size() == 0) {
            this.showEmptyCart();
            ShopCartFragment.needReload = true;
            return;
        }
        this.cartAdapter.notifyDataSetChanged();
        this.presenter.updatePrice(this.cartAdapter.getSelectedItems());
        final int quantity = this.cartAdapter.getSelectedQuantity();
        this.billHover.setNum(quantity);
        this.presenter.updateSelectState(this.cartAdapter.items);
        ShopCartFragment.needReload = true;
    }

    /**
     * Removes the first child whose item_id equals itemId; the parent's child list must be
     * non-null. With no match nothing is removed and slug stays empty, so removeFromCache returns
     * at once, yet the totals are still refreshed and needReload is still set. The removal event
     * is logged only when the child has both slug and title.
     */
    public void removeChildItem(final int itemId, final int parentPosition) {
        String slug = "";
        final List<Commodity> child = this.cartAdapter.items.get(parentPosition).child;
        int i = 0;
        while (true) {
            if (i < child.size()) {
                if (child.get(i).item_id == itemId) {
                    slug = child.get(i).slug;
                    if (!TextUtils.isEmpty(child.get(i).slug) && !TextUtils.isEmpty(child.get(i).title)) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("slug", child.get(i).slug);
                        hashMap.put("name", child.get(i).title);
                        AnalyticsTracker.logEvent("cart_item_remove", hashMap);
                    }
                    child.remove(i);
                    break;
                }
                ++i;
            }
            else {
                break;
            }
        }
        this.cartAdapter.notifyDataSetChanged();
        this.presenter.updatePrice(this.cartAdapter.getSelectedItems());
        final int quantity = this.cartAdapter.getSelectedQuantity();
        this.billHover.setNum(quantity);
        this.presenter.updateSelectState(this.cartAdapter.items);
        ShopCartModelImpl.onCartChanged();
        this.removeFromCache(slug);
        ShopCartFragment.needReload = true;
    }

    public void hideRefreshing() {
        if (this.isRefreshing()) {
            this.refreshView.setRefreshing(false);
        }
    }

    /**
     * Returns at once when the card is already gone. Otherwise it hides the card and, if the
     * refresh view's params are MarginLayoutParams, sets its margins to 0, 0, 0 and 64dp,
     * overwriting any left, top or right margin.
     */
    public final void hideSelectCard() {
        if (this.mSelectCardItemView != null) {
            if (this.mSelectCardItemView.getVisibility() == View.GONE) {
                return;
            }
            this.mSelectCardItemView.setVisibility(View.GONE);
            final SwipeRefreshLayout refreshView = this.refreshView;
            final int bottomMargin = DensityUtils.dp2px(this.getHostActivity(), 64.0f);
            if (refreshView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, bottomMargin);
                refreshView.requestLayout();
            }
        }
    }

    /**
     * True unless the identity is 2 and the cart_item_close_num preference reads false. Callers
     * hide the card when this is true: identity 1 gives true and the card stays hidden, while
     * identity 2 with the preference false gives false and showCart shows the card.
     */
    public final boolean shouldShowSelectCard() {
        return this.userIdentity != 2 || PrefsUtil.getBoolean("cart_item_close_num");
    }

    public boolean isRefreshing() {
        return this.refreshView.isRefreshing();
    }

    public final void updateLoginTip() {
        if (UserManager.getInstance().isLogin()) {
            this.loginTip.setVisibility(View.GONE);
        }
        else {
            this.loginTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switcher child 0 is the empty state and child 1 the cart list (see showCart). The adapter
     * data is cleared only once the adapter exists, which covers the early call from initViews.
     */
    public void showEmptyCart() {
        this.switcher.setDisplayedChild(0);
        this.shopCartEdit.setVisibility(View.GONE);
        this.billHover.setVisibility(View.GONE);
        mSelectCardItemView.setVisibility(View.GONE);
        if (this.cartAdapter != null) {
            this.cartAdapter.setData(new ArrayList<Commodity>(), new ArrayList<CartPromotionList.Item>());
        }
    }

    /**
     * Updates the model first, then repaints the check icon only when the adapter returns a holder
     * for that row.
     */
    public void setItemSelected(final int position, final boolean selected) {
        this.cartAdapter.items.get(position).selected = selected;
        final ShopCartAdapter.ViewHolder holder = this.cartAdapter.getViewHolder(this.cartList, position);
        if (holder != null) {
            if (selected) {
                holder.checkIcon.setImageResource(R.drawable.ic_cart_choose);
            }
            else {
                holder.checkIcon.setImageResource(R.drawable.ic_cart_unchoose);
            }
        }
        // The same three steps also run in removeItem, removeChildItem and showCart: price from
        // the selected items, the selected count on the bill bar, then selection state from all
        // items.
        this.presenter.updatePrice(this.cartAdapter.getSelectedItems());
        final int quantity = this.cartAdapter.getSelectedQuantity();
        this.billHover.setNum(quantity);
        this.presenter.updateSelectState(this.cartAdapter.items);
    }

    /**
     * Does nothing when DialogHelper reports the activity cannot host a dialog. Only tvDelete runs
     * the caller's listener, the back key goes to DialogBackKeyListener, and touching outside
     * cancels; that setting is applied after show.
     */
    public void showDeleteDialog(final View.OnClickListener onClickListener) {
        final FragmentActivity activity = this.getHostActivity();
        if (!DialogHelper.canShowDialog(activity)) {
            return;
        }
        final CommonDialog.Builder builder = DialogHelper.newBuilder(activity);
        builder.setLayout(R.layout.biz_purchase_dialog_cart_commdity_delete);
        builder.cancelable = true;
        builder.bottomGravity = false;
        builder.width = DensityUtils.dp2px(activity, 280.0f);
        builder.addClickListener(R.id.tvDelete, onClickListener);
        final CommonDialog dialog = builder.build();
        dialog.setOnKeyListener(new DialogBackKeyListener(dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void startRefreshing() {
        this.refreshView.setRefreshing(true);
    }

    /**
     * Both guards matter because getString and getResources need an attached fragment. setText
     * replaces the old text before the link is appended, so repeated calls do not stack links. The
     * bill bar's shipping-tip icon shows, with a listener, only when orderCount or packageCount is
     * non-zero; with both 0 it is hidden.
     */
    public void showSplitOrderTip(final int orderCount, final int packageCount) {
        final Activity activity = this.getHostActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ClickTracker.track("separate_order_top_bar");
        this.mSeparateOrderView.setVisibility(View.VISIBLE);
        this.mSeparateOrderView.setText(this.getString(R.string.split_order_warn_title) + "   ");
        // The whole learn-more string is one clickable span, and the LinkMovementMethod set below
        // is what lets the span receive taps.
        final SpannableString text = new SpannableString(this.getResources().getString(R.string.learn_more));
        text.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view) {
                ClickTracker.track("separate_order_learn_more");
                SplitOrderHelper.showSplitOrderInfo(activity, orderCount, packageCount);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 0, text.length(), 33);
        this.mSeparateOrderView.setMovementMethod(LinkMovementMethod.getInstance());
        this.mSeparateOrderView.append(text);
        if (orderCount == 0 && packageCount == 0) {
            this.billHover.shippingTipIcon.setVisibility(View.GONE);
        }
        else {
            this.billHover.shippingTipIcon.setVisibility(View.VISIBLE);
            this.billHover.setShippingTipClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SplitOrderHelper.showSplitOrderInfo(activity, orderCount, packageCount);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        }
    }

    /**
     * Switches to the cart list and reads the user identity, which decides the select card. The
     * card's text and listeners are set only while the fragment is added and has a view. When
     * identityBean is null, userIdentity keeps its last value and the card is left untouched.
     */
    public final void showCart() {
        this.switcher.setDisplayedChild(1);
        this.shopCartEdit.setVisibility(View.VISIBLE);
        this.billHover.setVisibility(View.VISIBLE);
        // INSTANCE is static, so the null receiver is never dereferenced
        final UserIdentityBean identityBean = ((UserInfoManager.Holder) null).INSTANCE.identityBean;
        if (identityBean != null) {
            this.userIdentity = identityBean.getUserIdentity();
            if (this.shouldShowSelectCard()) {
                this.hideSelectCard();
            }
            else if (this.isAdded() && this.getView() != null) {
                this.mSelectCardItemView.setText(R.string.cart_page_select_description);
                this.mSelectCardItemView.setVisibility(View.VISIBLE);
                this.mSelectCardItemView.setOnCloseClickListener(new SelectCardCloseListener(this));
                this.mSelectCardItemView.setOnItemClickListener(new SelectCardItemClickListener(this));
            }
        }
        this.presenter.updatePrice(this.cartAdapter.getSelectedItems());
        final int quantity = this.cartAdapter.getSelectedQuantity();
        this.billHover.setNum(quantity);
        this.presenter.updateSelectState(this.cartAdapter.items);
        if (this.firstLoad) {
            this.firstLoad = false;
        }
    }

    /**
     * The edit toggle flips the adapter's editMode and shows Done while editing, Edit otherwise.
     * The login tip opens the login route with loginCheck false. Go shopping opens home tab 0 and
     * starts home, but only when the host is a BaseActivity. Every click is passed to Sensors
     * after handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.tvShopCartEdit) {
            final ShopCartAdapter cartAdapter = this.cartAdapter;
            final boolean editMode = cartAdapter.editMode;
            final boolean newEditMode = !editMode;
            if (editMode != newEditMode) {
                cartAdapter.editMode = newEditMode;
                cartAdapter.notifyDataSetChanged();
            }
            if (newEditMode) {
                this.shopCartEdit.setText(this.getString(R.string.common_done));
            }
            else {
                this.shopCartEdit.setText(this.getString(R.string.common_edit));
            }
        }
        else if (id == R.id.llTipLogin) {
            getHostActivity();
            ClickTracker.track("login_click_top_bar");
            this.analytics.track("login_banner_tapped", null);
            final FragmentActivity activity = getHostActivity();
            final Postcard postcard = RouterUtils.build("/auth/UserLoginActivity", "auth");
            postcard.withBoolean("loginCheck", false);
            RouterUtils.navigation(activity, postcard);
        }
        else if (id == R.id.tvGoShopping) {
            final FragmentActivity activity = getHostActivity();
            if (activity instanceof BaseActivity) {
                homeActivityService.openHomeTab(activity, 0);
                homeActivityService.startHome(activity);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills homeActivityService, which the go-shopping click needs.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_purchase_fragment_shop_cart, container, false);
        // Fills every @BindView field through ShopCartFragment_ViewBinding; these fields are null
        // until this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final cancel of the countdown; onStop also cancels it on every stop.
        this.cartAdapter.cancelCountdown();
    }

    /**
     * Forced reload: skipped only when the host exists and is destroyed. It collapses an expanded
     * bill bar, refreshes the login tip, restarts the countdown and loads with true whatever the
     * flag was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CartRefreshEvent cartRefreshEvent) {
        if (this.getHostActivity() != null && this.getHostActivity().isDestroyed()) {
            return;
        }
        ShopCartFragment.needReload = true;
        if (this.billHover.expanded) {
            this.billHover.hide();
        }
        this.updateLoginTip();
        this.cartAdapter.startCountdown();
        this.presenter.loadCart(true);
    }

    /**
     * After a successful select response, hides the card when identity and preference no longer
     * call for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSelectResponseEvent(final LoadSelectResponseEvent loadSelectResponseEvent) {
        if (loadSelectResponseEvent.isSuccess() && this.shouldShowSelectCard()) {
            this.hideSelectCard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the select card again on every resume.
        if (this.shouldShowSelectCard()) {
            this.hideSelectCard();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the cancel in onStop. A reload happens only when needReload is set, and the
        // logged event name records which case ran.
        this.cartAdapter.startCountdown();
        this.cartAdapter.itemListener = new ShopCartAdapter.ItemListener() {};
        if (ShopCartFragment.needReload) {
            this.presenter.loadCart(true);
        }
        AnalyticsTracker.logEvent(ShopCartFragment.needReload ? "cart_show_loading" : "cart_not_show_loading", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.cartAdapter.cancelCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(final UserLogoutEvent userLogoutEvent) {
        this.hideSelectCard();
    }

    /**
     * Unlike CartRefreshEvent, this reloads, collapses the bill bar, refreshes the login tip and
     * restarts the countdown only when needReload is set; it always logs which case ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CartTabEvent cartTabEvent) {
        if (this.getHostActivity() != null && this.getHostActivity().isDestroyed()) {
            return;
        }
        if (ShopCartFragment.needReload) {
            this.presenter.loadCart(true);
            if (this.billHover.expanded) {
                this.billHover.hide();
            }
            this.updateLoginTip();
            this.cartAdapter.startCountdown();
        }
        AnalyticsTracker.logEvent(ShopCartFragment.needReload ? "cart_show_loading" : "cart_not_show_loading", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CancelTimerEvent cancelTimerEvent) {
        // The adapter and host checks let this event arrive before views are set up or after the
        // host is gone without failing.
        if (this.cartAdapter != null && this.getHostActivity() != null && !this.getHostActivity().isDestroyed()) {
            this.cartAdapter.cancelCountdown();
        }
    }
}
