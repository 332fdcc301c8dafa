/*
 * Lets the user pick or type a coupon for an order and hands the chosen one back to the caller as
 * the activity result. The router injects the incoming code and product list; loadData copies
 * them, requests the coupon list for those products and wires the add and submit buttons. A typed
 * code goes through requestCouponVerify, which either finishes with the result or fetches the
 * coupon's details and puts it checked at the top of the list. couponEntity holds the last
 * verified coupon and selectedCoupon the picked one; an EventBus selection clears couponEntity, so
 * submit must verify again.
 */
package com.dji.store.biz.purchase.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.basic.ladder.event.CouponSelectEvent;
import com.dji.store.basic.ladder.model.CouponEntity;
import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.basic.ladder.model.CouponOrderRequestModel;
import com.dji.store.basic.ladder.model.CouponVerifyModel;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.ProductIdEntity;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.AnalyticsInitializer;
import com.dji.store.biz.purchase.R;
import com.android.volley.VolleyError;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserManager;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.JsonRequester;
import unnamed.CouponAdapter;
import unnamed.StringUtils;
import unnamed.UnavailableCouponAdapter;
import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.CouponApi;
import unnamed.CollectionUtils;

/**
 * The generated Autowired injector for this route reads orderCouponCode and productIdList from the
 * Intent extras of the same names.
 */
@Route(path = "/purchase/OrderCouponActivity")
public class OrderCouponActivity extends LoadDataActivity {

    /**
     * 用户输入的优惠券券码
     */
    public EditText couponInput;
    public Button addButton;
    public LinearLayout couponListLayout;
    public ListView couponListView;
    public ListView unavailableListView;
    public SubmitButton submitButton;
    /**
     * 上个页面传过来的选择的 coupon 券码，如果不为空，默认就勾选这个
     */
    @Autowired
    String orderCouponCode;
    /**
     * 上个页面传过来的商品 id 列表
     */
    @Autowired
    List<ProductIdEntity> productIdList;
    /**
     * 上个页面传过来的已选优惠券码
     */
    public String couponCode;
    /**
     * Working copy of productIdList taken in initData; it feeds both the list request JSON and the
     * products sent with each verify request.
     */
    public List<ProductIdEntity> productIds;
    /**
     * 可用的优惠券列表
     */
    public List<CouponModel> coupons;
    /**
     * Set only by a successful verify, with its code filled in locally; finishWithResult sends it
     * as the 'orderCoupon' extra, and null means the current selection is unverified.
     */
    public CouponEntity couponEntity;
    public UserManager userManager;
    /**
     * Snapshot of the user taken in initData; while it is null requestCouponList sends nothing.
     */
    public DjiUserModel userModel;
    /**
     * Created on the first refresh that has coupons and reused afterwards.
     */
    public CouponAdapter couponAdapter;
    public TextView unavailableTitle;
    public TextView availableTitle;
    /**
     * 点击或者输入时保存被选择的优惠券
     */
    public CouponModel selectedCoupon;

    /**
     * Obtained at construction so createVerifyModel can use it whenever the verify request runs.
     */
    public OrderCouponActivity() {
        userManager = UserManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the Intent; initData reads them, so this has to happen
        // before loadData runs.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_order_coupon);
        // EventBus throws EventBusException, for example for a subscriber registered twice; it is
        // swallowed so onCreate carries on.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so no further selection events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired with onResume so each visible period is reported once.
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

    /**
     * Runs on the main thread when a coupon is picked from the list. Clearing couponEntity marks
     * the new pick as unverified, so the submit button verifies it before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CouponSelectEvent event) {
        Logger.debug("CouponSelectEvent");
        couponEntity = null;
        selectedCoupon = event.getCouponModel();
    }

    @Override
    public void loadData() {
        // initData starts the asynchronous list request before initView runs; until the response
        // arrives coupons is still empty, so initView's refresh hides the list and the callback
        // refreshes it again.
        initData();
        initView();
    }

    @Override
    public void initViews() {
        couponInput = (EditText) findViewById(R.id.edt_coupon_input);
        addButton = (Button) findViewById(R.id.btn_add);
        couponListView = (ListView) findViewById(R.id.coupon_list);
        couponListLayout = (LinearLayout) findViewById(R.id.layout_coupon_list);
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        unavailableListView = (ListView) findViewById(R.id.coupon_list_unavailable);
        unavailableTitle = (TextView) findViewById(R.id.tvUnavailableTitle);
        availableTitle = (TextView) findViewById(R.id.tvAvailableTitle);
    }

    @Override
    public View createHeaderView() {
        TitleBarConfig.Builder builder = new TitleBarConfig.Builder();
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar still reports RESULT_OK, but the intent carries no
                // 'orderCoupon' extra.
                finishWithResult(false);
                defaultFinish();
            }
        }).setTitle(getString(R.string.order_use_coupon));
        return createTitleBar(builder);
    }

    /**
     * 初始化数据：
     * 1. userModel 获取用户信息实体
     * 2. 可用商品列表转成String类型
     */
    @Override
    public void initData() {
        super.initData();
        // couponCode is kept so the list response can pre-check the coupon with the same code.
        this.couponCode = orderCouponCode;
        this.productIds = productIdList;
        this.userModel = userManager.getUser();
        // The products are serialized once here and sent as the list request parameter.
        String strProducts = buildProductsJson();
        requestCouponList(strProducts);
    }

    @Override
    public void initView() {
        super.initView();
        refreshCouponList();
        //添加优惠券
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so toasts and the waiting dialog are not covered.
                KeyboardUtils.hideKeyboard(OrderCouponActivity.this, couponInput);
                String inputCoupon = couponInput.getText().toString();
                if (StringUtils.isEmpty(inputCoupon)) {
                    ToastUtils.showToast(OrderCouponActivity.this, R.string.order_input_coupon);
                    return;
                }
                // Compares against the loaded list so a code already shown is not verified again.
                if (isCouponAdded(inputCoupon)) {
                    ToastUtils.showToast(OrderCouponActivity.this, R.string.order_input_coupon_repeat);
                    return;
                }
                // false means a successful verify fetches the coupon's details and adds it to the
                // list instead of finishing.
                requestCouponVerify(inputCoupon, false);
                EventTracker.trackEvent(OrderCouponActivity.this, "click_order_coupon_add");
            }
        });

        //使用优惠券
        submitButton.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已经选择了优惠券，判断是否可用
                if (selectedCoupon != null && couponEntity == null) {
                    requestCouponVerify(selectedCoupon.getCode(), true);
                } else {
                    finishWithResult(true);
                    defaultFinish();
                }
            }
        });

    }

    /**
     * requestCouponVerify()方法必备的入参
     * 国家地区标识
     * 商品ID
     * 用户邮箱
     */
    public final CouponVerifyModel createVerifyModel() {
        // This checks the manager directly, not userModel; without a user requestCouponVerify
        // returns without any dialog or message.
        if (userManager.getUser() == null) {
            return null;
        }
        CouponVerifyModel verifyModel = new CouponVerifyModel();
        verifyModel.setCountry(LocationHelper.getInstance().getCountryCode());
        verifyModel.setEmail(userManager.getEmail());
        verifyModel.setProducts(productIds);
        return verifyModel;
    }

    /**
     * UI-显示不可用优惠券列表
     *
     * @param list 不可用优惠券
     */
    public final void showUnavailableCoupons(List<CouponModel> list) {
        // With nothing unavailable, the title and list keep the visibility the layout gives them.
        if (list == null || list.size() == 0) {
            return;
        }
        unavailableTitle.setVisibility(View.VISIBLE);
        UnavailableCouponAdapter adapter = new UnavailableCouponAdapter(this, list);
        unavailableListView.setAdapter(adapter);
    }

    /**
     * UI-判断优惠券已添加
     *
     * @param inputCoupon 用户输入的优惠券
     * @return true，已经存在；false，没有添加过
     */
    public final boolean isCouponAdded(String inputCoupon) {
        // The list is scanned on every call; null or empty input and an empty list both count as
        // not added.
        if (StringUtils.isEmpty(inputCoupon)) {
            return false;
        }
        if (CollectionUtils.isEmpty(coupons)) {
            return false;
        }
        for (CouponModel couponModel : coupons) {
            // The input matches as typed or upper-cased, so "ab12" matches a stored "AB12", but
            // "AB12" does not match a stored "ab12".
            if (inputCoupon.equals(couponModel.getCode()) || inputCoupon.toUpperCase().equals(couponModel.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * UI-所有可用商品列表转成String类型
     *
     * @return 返回可用商品列表所有string
     */
    public final String buildProductsJson() {
        // Each product becomes one request entry with id, optional bind id, bind type and
        // quantity.
        List<CouponOrderRequestModel> couponOrderRequestModels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(productIds)) {
            for (ProductIdEntity productId : productIds) {
                CouponOrderRequestModel couponOrderRequestModel = new CouponOrderRequestModel();
                couponOrderRequestModel.setId(productId.getId());
                int binding_variant_id = productId.getBinding_variant_id();
                // A binding variant id of 0 means no binding, so bind_id is left unset instead of
                // being sent as "0".
                if (binding_variant_id != 0) {
                    couponOrderRequestModel.setBind_id(String.valueOf(binding_variant_id));
                }
                couponOrderRequestModel.setBind_type(productId.getBind_type());
                couponOrderRequestModel.setQty(productId.getQuantity());
                couponOrderRequestModels.add(couponOrderRequestModel);
            }
        }
        Gson gson = new Gson();
        // An empty or null product list still serializes to "[]", not an empty string.
        String strProducts = gson.toJson(couponOrderRequestModels);
        Logger.debug("initData strProducts = " + strProducts);
        return strProducts;
    }

    /**
     * Request - 根据 couponCode 从服务器请求单张可用 coupon，用于输入 coupon code 校验通过后
     *
     * @param couponCode 校验通过的 coupon code
     */
    public final void requestCouponDetail(final String couponCode) {
        Logger.debug("requestCouponDetail couponCode = " + couponCode);
        CouponApi.getCouponDetail(couponCode, new ApiClient.Callback<CouponModel>() {
            @Override
            public void onSuccess(CouponModel response) {
                Logger.debug("requestCouponDetail onResponse = " + response.toString());
                // Callbacks can arrive after the activity started finishing; the guard keeps them
                // from touching its views.
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                if (coupons == null) {
                    coupons = new ArrayList<>();
                }
                // Only the new coupon stays checked: the others are cleared, it becomes
                // selectedCoupon and goes to index 0, and since verify already set couponEntity,
                // submit then finishes directly.
                uncheckCoupons();
                response.setChecked(true);
                selectedCoupon = response;
                coupons.add(0, response);
                refreshCouponList();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.debug("requestCouponDetail onErrorResponse " + msg);
                // On failure only the waiting dialog closes; the list and selection stay as they
                // were.
                if (!isFinishing()) {
                    hideWaitingDialog();
                }
            }
        });
    }

    /**
     * Request - 根据商品列表从服务器请求可用 coupon 列表
     *
     * @param strProducts 商品列表的 JSON 字符串
     */
    public final void requestCouponList(String strProducts) {
        Logger.debug("requestCouponList items = " + strProducts);
        // With no user or no product JSON nothing is requested, so neither the content view nor
        // the fail view is shown from here.
        if (userModel == null || StringUtils.isEmpty(strProducts)) {
            return;
        }
        CouponApi.getCouponList(strProducts, new ApiClient.Callback<CouponModel.CouponListOnly>() {
            @Override
            public void onSuccess(CouponModel.CouponListOnly response) {
                Logger.debug("requestCouponList onResponse = " + response.toString());
                if (isFinishing()) {
                    return;
                }
                // A null coupon list in the response keeps the current list; otherwise the
                // server's list replaces it and the entry whose code exactly equals couponCode is
                // checked.
                if (response.getCoupons() != null) {
                    coupons = response.getCoupons();
                    if (!CollectionUtils.isEmpty(coupons)) {
                        if (!StringUtils.isEmpty(couponCode)) {
                            for (CouponModel couponModel : coupons) {
                                if (couponCode.equals(couponModel.getCode())) {
                                    couponModel.setChecked(true);
                                }
                            }
                        }
                    }
                }
                refreshCouponList();
                // Unavailable coupons are shown in their own list, then the loading state is
                // replaced by the content.
                showUnavailableCoupons(response.getUnavailable_coupons());
                showContentView();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.debug("requestCouponList onErrorResponse " + msg);
                if (!isFinishing()) {
                    showFailView();
                }
            }
        });
    }

    /**
     * Request - 根据couponCode优惠券码从服务器查询优惠券状态
     * <p>
     * isUseCoupon 是否使用优惠券，即校验优惠券有效性的同时，是否直接使用优惠券
     *
     * @param couponCode 用户输入的优惠券code
     * @param isUseCoupon 校验通过后是否直接使用
     */
    public final void requestCouponVerify(final String couponCode, final boolean isUseCoupon) {
        Logger.debug("requestCouponVerify strCoupon = " + couponCode);
        // A null model means no user, so nothing is sent.
        CouponVerifyModel verifyModel = createVerifyModel();
        if (verifyModel == null) {
            return;
        }

        // The waiting dialog is closed by the callbacks below, or later by requestCouponDetail
        // when the details are fetched.
        showWaitingDialog();

        Gson gson = new Gson();
        String strProducts = gson.toJson(verifyModel);
        Logger.debug("requestCouponVerify strProducts = " + strProducts);

        JSONObject object = null;
        try {
            // JsonRequester.post takes a JSONObject body, so the Gson output is parsed again into
            // org.json form.
            object = new JSONObject(strProducts);
        } catch (JSONException e) {
        }

        JsonRequester.post(AnalyticsInitializer.getInstance().couponVerifyUrl(false, couponCode),
                object, new JsonRequester.ResponseListener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (isFinishing()) {
                            return;
                        }
                        Logger.debug("requestCouponVerify onResponse " + response.toString());
                        try {
                            final CouponVerifyModel.CouponReturn data = new Gson().fromJson(response
                                    .toString(), CouponVerifyModel.CouponReturn.class);
                            // A missing or unsuccessful result shows the server's error message
                            // when there is one, else a generic failure toast.
                            if (data == null || !data.isSuccess()) {
                                hideWaitingDialog();
                                if (data != null && data.getError() != null) {
                                    ToastUtils.showMessage(OrderCouponActivity.this, data.getError().getMessage());
                                } else {
                                    ToastUtils.showToast(OrderCouponActivity.this, R.string.coupon_verify_request_failed);
                                }
                            } else {
                                // The code is written onto the returned entity so the caller
                                // receives it together with the result.
                                couponEntity = data.getCouponEntity();
                                couponEntity.setCode(couponCode);
                                // isUseCoupon true finishes with this entity; false keeps the
                                // dialog open and loads the coupon's details for the list.
                                if (isUseCoupon) {
                                    hideWaitingDialog();
                                    finishWithResult(true);
                                    defaultFinish();
                                } else {
                                    requestCouponDetail(couponCode);
                                }
                            }
                        } catch (JsonParseException e) {
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isFinishing()) {
                            return;
                        }
                        Logger.debug("requestCouponVerify onErrorResponse " + error.toString());
                        hideWaitingDialog();
                        ToastUtils.showToast(OrderCouponActivity.this, R.string.coupon_verify_request_failed);
                    }
                });
    }

    /**
     * 设置返回结果，并把购物券关联的数据传给上一页面
     */
    public final void finishWithResult(boolean isUseCoupon) {
        // Only sets the result; each caller calls defaultFinish afterwards to close the page.
        Intent intent = new Intent();
        if (isUseCoupon) {
            intent.putExtra("orderCoupon", couponEntity);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * 清空已经勾选的 coupon
     */
    public final void uncheckCoupons() {
        // Unchecks every loaded coupon so at most the one checked next stays checked.
        if (CollectionUtils.isEmpty(coupons)) {
            return;
        }
        for (CouponModel couponModel : coupons) {
            couponModel.setChecked(false);
        }
    }

    /**
     * 刷新 ListView 的优惠券列表，根据是否有优惠券
     * 如果没有则隐藏
     */
    public final void refreshCouponList() {
        // With no coupons both the list container and its title are hidden; otherwise the existing
        // adapter is reused with the current list.
        if (CollectionUtils.isEmpty(coupons)) {
            couponListLayout.setVisibility(View.GONE);
            availableTitle.setVisibility(View.GONE);
        } else {
            couponListLayout.setVisibility(View.VISIBLE);
            availableTitle.setVisibility(View.VISIBLE);
            if (couponAdapter == null) {
                couponAdapter = new CouponAdapter(this, coupons);
                couponListView.setAdapter(couponAdapter);
            } else {
                couponAdapter.setCoupons(coupons);
            }
        }
    }

}
