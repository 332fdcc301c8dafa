/*
 * Lets the user pick a shipping method for an order and returns the choice to the calling screen.
 * onCreate has ARouter inject the launch extras, and initData copies them into working fields.
 * initData then either renders a supplied list of methods or, if that list is empty, posts the
 * address, products and coupon to the server to fetch one. The response or a failure switches
 * RefreshLayoutHelper between error, empty and content states, and tapping the error view retries.
 * Tapping a method stores its type in AppConfig, puts it in the result Intent under "shipMethod"
 * and finishes with RESULT_OK.
 */
package com.dji.store.biz.purchase.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.ProductIdEntity;
import com.dji.store.basic.ladder.model.ShippingModel;
import com.dji.store.basic.ladder.model.ShippingRequestModel;
import com.dji.store.basic.ladder.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsInitializer;
import com.dji.store.biz.purchase.R;
import com.android.volley.VolleyError;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.PriceFormatter;
import unnamed.RefreshLayoutHelper;
import unnamed.StringUtils;
import unnamed.UserSession;

@Route(path = "/purchase/OrderShippingSelectActivity")
public class OrderShippingSelectActivity extends BaseActivity {
    public Header mHeader;

    /**
     * All three layouts are passed together to RefreshLayoutHelper.showStatus, which picks among
     * them by status code (1 error, 2 no data, 3 content).
     */
    public LinearLayout mNetworkErrorLayout;
    public LinearLayout mShipMethodLayout;
    public LinearLayout mNoDataLayout;

    public String mCurrency;
    public String mCurrencySymbol;
    public String mCoupon;
    /**
     * The method returned as the result. Rows whose shipping company matches it are drawn
     * selected, and it is set when a row is tapped.
     */
    public ShippingModel mSelectedShipping;
    /**
     * The autowired fields are filled from the launch Intent by ARouter.inject in onCreate.
     * initData copies them into the m-prefixed fields that the rest of the class reads.
     */
    @Autowired
    String orderCurrency;
    @Autowired
    String orderCurrencySymbol;
    @Autowired
    String couponCode;
    @Autowired
    AddressModel addressData;
    public List<ShippingModel> mShippingMethods;
    public AddressModel mAddress;
    @Autowired
    List<ShippingModel> shipMethodList;
    @Autowired
    List<ProductIdEntity> productIdList;
    public List<ProductIdEntity> mProducts;

    /**
     * Builds the shipping-quote body from the address's country, state and city plus the product
     * IDs. It returns null when no address was passed, and requestShippingMethods then skips the
     * network call and shows no dialog.
     */
    public final ShippingRequestModel buildRequestModel(){
        ShippingRequestModel request = new ShippingRequestModel();
        if (mAddress == null) {
            return null;
        }
        request.setCountry(mAddress.getCountry());
        request.setState(mAddress.getState());
        request.setCity(mAddress.getCity());

        request.setProducts(mProducts);

        // The coupon and the signed-in user's email are sent only together, and only for a
        // non-empty coupon.
        if (!StringUtils.isEmpty(mCoupon)) {
            request.setCoupon(mCoupon);
            request.setEmail(UserSession.getInstance().getEmail());
        }

        return request;
    }

    /**
     * An unparsable or unsuccessful reply switches to the error layout and toasts the server's
     * message, or a generic string when there is no error object. A success replaces
     * mShippingMethods and re-renders. A JsonParseException is caught and leaves the screen as it
     * was.
     */
    public final void parseShippingResponse(String response) {
        try {
            ShippingModel.ShippingList data = new Gson().fromJson(response, ShippingModel.ShippingList.class);
            if (data == null || !data.isSuccess()) {
                // status 1: network error
                RefreshLayoutHelper.showStatus(1, mShipMethodLayout,
                        mNetworkErrorLayout, mNoDataLayout);
                if (data == null || data.getError() == null) {
                    showNotifyToast(R.string.shipping_method_request_failed);
                    return;
                }
                showNotifyToast(data.getError().getMessage());
                return;
            }
            mShippingMethods = data.getShipping_services();
            renderShippingMethods();
        } catch (JsonParseException e) {
        }
    }

    public final void requestShippingMethods() {
        ShippingRequestModel request = buildRequestModel();
        if(request==null) {
            return;
        }

        // The dialog is shown only once a request body exists, and both callbacks below hide it.
        showWaitingDialog();

        String strRequest = new Gson().toJson(request);
        Logger.d("requestShippingMethod strRequest = " + strRequest);
        // The Gson string is parsed again into a JSONObject because JsonRequester.post takes one.
        // If that parse throws, jsonRequest stays null and is posted that way.
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject(strRequest);
        } catch (JSONException e) {
        }

        JsonRequester.post(AnalyticsInitializer.getInstance().getRequestApi(), jsonRequest, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // A reply can arrive after the activity has begun finishing; returning early
                // avoids touching its views and dialog.
                if (isFinishing()) {
                    return;
                }
                Logger.d("requestShippingMethod onResponse " + response.toString());
                hideWaitingDialog();

                parseShippingResponse(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                Logger.d("requestShippingMethod onErrorResponse " + error.toString());
                hideWaitingDialog();
                // status 1: network error
                RefreshLayoutHelper.showStatus(1, mShipMethodLayout,
                        mNetworkErrorLayout, mNoDataLayout);

                showNotifyToast(R.string.shipping_method_request_failed);
            }
        });
    }

    /**
     * Hands the selected ShippingModel back to the caller as the "shipMethod" extra with
     * RESULT_OK, then closes this screen.
     */
    public void returnSelectedShipping() {
        Intent intent = new Intent();
        intent.putExtra("shipMethod", mSelectedShipping);
        setResult(Activity.RESULT_OK, intent);
        defaultFinish();
    }

    /**
     * A null or empty list shows the no-data state. Entries flagged as default are skipped, so a
     * list holding only default entries shows the content state with no rows.
     */
    public final void renderShippingMethods() {
        if (CollectionUtils.isEmpty(mShippingMethods)) {
            // status 2: no data
            RefreshLayoutHelper.showStatus(2, mShipMethodLayout,
                    mNetworkErrorLayout, mNoDataLayout);
            return;
        }

        // status 3: show content
        RefreshLayoutHelper.showStatus(3, mShipMethodLayout,
                mNetworkErrorLayout, mNoDataLayout);
        // Clearing first keeps repeated renders, such as one after a retry, from stacking
        // duplicate rows.
        mShipMethodLayout.removeAllViews();

        for (ShippingModel shipping : mShippingMethods) {
            if (shipping.isDefault()) {
                continue;
            }
            final LinearLayout item = (LinearLayout)getLayoutInflater().inflate(R.layout.biz_purchase_include_shipping_method, mShipMethodLayout, false);
            TextView txtShippingMethod = item.findViewById(R.id.txt_shipping_method);
            TextView txtShippingPrice = item.findViewById(R.id.txt_shipping_price);
            TextView txtShippingTime = item.findViewById(R.id.txt_shipping_time);
            final ShippingModel finalShipping = shipping;

            txtShippingMethod.setText(shipping.getName());
            txtShippingTime.setText(shipping.getDescription());
            // A price of 0 or less shows the free label in brackets. A positive price is formatted
            // with the order currency and symbol, also in brackets.
            String price = "(" + shipping.getFree_label() + ")";
            double dPrice = shipping.getPrice();
            if(dPrice > 0){
                price = "(" + PriceFormatter.format(mCurrency, mCurrencySymbol, dPrice) + ")";
            }
            txtShippingPrice.setText(price);

            item.setSelected(false);
            if (mSelectedShipping != null) {
                if (mSelectedShipping.getShipping_company().equals(shipping.getShipping_company())) {
                    item.setSelected(true);
                }
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    item.setSelected(true);
                    mSelectedShipping = finalShipping;

                    // The chosen type is saved before returning, so it is stored even though this
                    // screen then closes.
                    AppConfig.getInstance().saveShippingType(finalShipping.getType());

                    returnSelectedShipping();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Inflating with the parent and attachToRoot false gives the row
            // LinearLayout.LayoutParams, so this cast holds and the top margin can be set.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)item.getLayoutParams();
            params.topMargin = DensityUtils.getDimenPixelSize(this, R.dimen.margin_top);
            item.setLayoutParams(params);
            mShipMethodLayout.addView(item);
        }
    }

    @Override
    public void initData() {
        // Injected values are copied here. An empty or missing method list triggers a server
        // fetch; otherwise the supplied list is drawn directly.
        mCoupon = couponCode;
        mCurrency = orderCurrency;
        mCurrencySymbol = orderCurrencySymbol;
        mAddress = addressData;
        mShippingMethods = shipMethodList;
        mProducts = productIdList;
        if (CollectionUtils.isEmpty(mShippingMethods)) {
            requestShippingMethods();
        }
        else {
            renderShippingMethods();
        }

    }

    @Override
    public void initView() {
        mNetworkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying is skipped while the waiting dialog shows, so repeated taps during a
                // request do not start another.
                if(!isWaitDialogShowing()) {
                    requestShippingMethods();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initData reads the autowired fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_order_ship_select);
        // The views are looked up before initData, because rendering and the status switch use
        // these layouts.
        mHeader = findViewById(R.id.header);
        mNetworkErrorLayout = findViewById(R.id.layout_network_error);
        mShipMethodLayout = (LinearLayout) findViewById(R.id.layout_ship_method);
        mNoDataLayout = findViewById(R.id.layout_no_data);

        initHeader(mHeader);
        initData();
        // initView must follow setup, since it attaches the retry listener to mNetworkErrorLayout
        // found above.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible period is tracked
        // separately.
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

}
