/*
 * Runs one order through a native payment page. onCreate builds the locale and common parameters,
 * then initData chains three requests: user addresses, payment static resources (cached or
 * fetched), and store results for the order uuid, whose JSON is posted to getResultFromV3. The
 * response body and all collected data go to the BankManager singleton and a PaymentFragment,
 * while any failure shows a toast and ends through finishWithResult. PaymentEvents from EventBus
 * open either an external page for result or a payment route, and onActivityResult then navigates
 * by orderFrom. EventBus and ActivityRegistry registration made in onCreate is undone in
 * onDestroy.
 */
package com.dji.store.biz.payment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.PayStaticResourceModel;
import com.dji.store.biz.payment.event.PaymentEvent;
import com.dji.store.biz.payment.network.PaymentRequest;
import com.dji.store.hook.StartActivityInterceptor;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.EventTracker;
import retrofit2.Callback;
import unnamed.PaymentFragment;
import unnamed.CategoryNavigator;
import unnamed.ActivityRegistry;
import unnamed.Logger;
import unnamed.PushInitializer;
import unnamed.PackageUtils;
import unnamed.LocationHelper;
import unnamed.AppConfig;
import unnamed.CustomDialog;
import unnamed.BankManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppContext;
import retrofit2.Call;
import unnamed.JsonHelper;
import unnamed.StoreApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastUtils;
import retrofit2.Response;
import okhttp3.ResponseBody;
import unnamed.PayApi;
import unnamed.AddressApi;
import unnamed.NavigationRequest;

@Route(path = "/payment/ForeignNativePayActivity")
public class ForeignNativePayActivity extends BaseActivity {

    /**
     * Filled by the inject call in onCreate from the "orderData" extra. When it is null,
     * loadStoreResults ends the page and onPaymentEvent ignores events.
     */
    @Autowired
    OrderIntentModel orderData;
    /**
     * Source of the order: after an external payment, 1 and 3 open order detail and 2 opens the
     * order list. finishWithResult acts only on 1, and the value is 0 when no extra is given.
     */
    @Autowired
    int orderFrom;
    /**
     * Holds "country_alpha2_code" and "locale"; handed to BankManager in showResultFragment.
     */
    public Map<String, String> localeParams;
    public Map<String, String> commonParams;
    public List<AddressModel> addresses;
    public List<PayStaticResourceModel> payStaticResources;
    public String storeResult;
    /**
     * Text of the getResultFromV3 body; showResultFragment treats null as failure.
     */
    public String resultBody;
    public LinearLayout beforeLayout;
    /**
     * Marks the return from openPaymentUrl so onActivityResult only reacts to that launch.
     */
    public final int payRequestCode = 6;
    /**
     * Kept in a field so the dialog's own click listeners can dismiss it.
     */
    public CustomDialog cancelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before orderData and orderFrom are read below.
        ARouter.getInstance().inject(this);
        // Registration is needed for onPaymentEvent to receive PaymentEvents.
        EventBus.getDefault().register(this);
        ActivityRegistry.getInstance().register("ForeignNativePayActivity", this);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.biz_payment_layout_foreign_pay_native);
        beforeLayout = (LinearLayout) findViewById(R.id.before_layout);

        if (orderData != null) {
            // Only a non-null order is posted. loadStoreResults ends the page without an order;
            // onActivityResult still calls getOrderNum() directly.
            EventBus.getDefault().post(orderData);
        }

        localeParams = new HashMap<>();
        localeParams.put("country_alpha2_code", LocationHelper.getInstance().getCountryCode());
        localeParams.put("locale", LocationHelper.getInstance().getLanguage());
        // The payment backend expects "kr" and "jp" instead of the language codes
        if (localeParams != null && localeParams.containsValue("ko")) {
            localeParams.remove("locale");
            localeParams.put("locale", "kr");
        }
        if (localeParams != null && localeParams.containsValue("ja")) {
            localeParams.remove("locale");
            localeParams.put("locale", "jp");
        }

        // May be replaced by decorated parameters in showResultFragment when the environment is 2.
        commonParams = StoreApi.getCommonParams(getApplication());
        initData();
    }

    @Override
    public void initData() {
        // Stays visible until getResultFromV3 answers or showNetworkError hides it.
        showWaitingDialog();
        AddressApi.getUserAddress(new StoreApi.AddressCallback<AddressModel.AddressListReturn>() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                EventTracker.reportError(ForeignNativePayActivity.class.getName(),
                        "getUserAddress onFailure = " + "code = " + code + " message = " + message);
                showNetworkError();
            }

            @Override
            public void onSuccess(AddressModel.AddressListReturn addressListReturn) {
                // The response can arrive after the page began closing; stopping here keeps later
                // requests from starting.
                if (isFinishing()) {
                    return;
                }

                try {
                    if (addressListReturn != null) {
                        List<AddressModel> addresses = addressListReturn.getAddresses();
                        // A null or empty list leaves the addresses field null, and the flow still
                        // continues, so BankManager may receive null.
                        if (addresses != null && addresses.size() > 0) {
                            ForeignNativePayActivity.this.addresses = addresses;
                        }
                    } else {
                        ToastUtils.showToast(ForeignNativePayActivity.this, R.string.address_get_list_failed);
                        // Execution still falls through to the static-resource step below. Later
                        // finishWithResult and showResultFragment calls see isFinishing and do
                        // nothing.
                        finishWithResult();
                    }
                } catch (JsonParseException e) {
                    EventTracker.logException(e);
                    ToastUtils.showToast(ForeignNativePayActivity.this, R.string.address_get_list_failed);
                    finishWithResult();
                }

                // Both branches end in loadStoreResults, either at once from the cache or after
                // the fetch succeeds.
                List<PayStaticResourceModel> payStaticResourcesTemp = PayApi.getCachedPayStaticResources();
                if (payStaticResourcesTemp != null) {
                    payStaticResources = payStaticResourcesTemp;
                    loadStoreResults();
                } else {
                    PayApi.getPayStaticResource(new PayApi.ResultCallback<List<PayStaticResourceModel>>() {
                        @Override
                        public void onFailure(String message) {
                            EventTracker.reportError(ForeignNativePayActivity.class.getName(),
                                    "getPayStaticResource onFailure = " + message);
                            payStaticResources = null;
                            showNetworkError();
                        }

                        @Override
                        public void onSuccess(List<PayStaticResourceModel> data) {
                            Logger.debug("getPayStaticResource onResponse " + data.size());
                            payStaticResources = data;
                            loadStoreResults();
                        }
                    });
                }
            }
        });
    }

    /**
     * Without orderData there is no uuid to request, so the page ends through showNetworkError.
     */
    public final void loadStoreResults() {
        if (orderData == null) {
            showNetworkError();
            return;
        }
        // The order's uuid selects which store results are loaded.
        StoreApi.getStoreResults(orderData.getUuid(), new PayApi.ResultCallback<JSONObject>() {
            @Override
            public void onFailure(String message) {
                EventTracker.reportError(ForeignNativePayActivity.class.getName(), "getStoreV5Results onFailure = " + message);
                storeResult = null;
                showNetworkError();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Logger.debug("getStoreV5Results onResponse " + jsonObject.toString());
                storeResult = jsonObject.toString();
                if (storeResult != null) {
                    // Posts the store JSON with commonParams; either callback below ends the
                    // waiting state.
                    PaymentRequest.getInstance().getResultFromV3(commonParams, storeResult, new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (t.getMessage() != null) {
                                EventTracker.reportError(ForeignNativePayActivity.class.getName(),
                                        "getResultFromV3 onFailure = " + t.getMessage());
                            }
                            showNetworkError();
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // An IOException is only logged, which leaves resultBody unset, so
                            // showResultFragment reports failure.
                            try {
                                if (response.body() == null) {
                                    EventTracker.reportError(ForeignNativePayActivity.class.getName(),
                                            "getResultFromV3 response.body() == null");
                                    ToastUtils.showToast(ForeignNativePayActivity.this, R.string.pay_result_txt_title_fail);
                                    // After this finish, the lines below still run, but
                                    // showResultFragment returns early because the activity is
                                    // finishing.
                                    finishWithResult();
                                } else {
                                    resultBody = response.body().string();
                                }
                            } catch (IOException e) {
                                EventTracker.logException(e);
                            }
                            // The placeholder layout is hidden before the fragment is added to
                            // R.id.fragment.
                            hideWaitingDialog();
                            beforeLayout.setVisibility(View.GONE);
                            showResultFragment();
                        }
                    });
                }
            }
        });
    }

    /**
     * Skipped when the activity is finishing, for example after an earlier failure path already
     * called finishWithResult.
     */
    public void showResultFragment() {
        if (!isFinishing()) {
            if (resultBody == null) {
                ToastUtils.showToast(ForeignNativePayActivity.this, R.string.pay_result_txt_title_fail);
                finishWithResult();
            } else {
                Fragment fragment = new PaymentFragment();
                // In environment 2 the decorated map replaces the field, so BankManager and any
                // later use see the decorated values.
                if (AppConfig.getInstance().getEnvironment() == 2) {
                    commonParams = PushInitializer.getInstance().decorateParams(commonParams);
                }
                // Every BankManager setter runs before the fragment transaction is committed.
                BankManager.getInstance().setCommonParams(commonParams);
                BankManager.getInstance().setLocaleParams(localeParams);
                BankManager.getInstance().setAppInfo(JsonHelper.toJson(AppContext.get()));
                BankManager.getInstance().setAddresses(addresses);
                BankManager.getInstance().setPayStaticResources(payStaticResources);
                BankManager.getInstance().setOrderFrom(orderFrom);
                BankManager.getInstance().setCountryCode(LocationHelper.getInstance().getCountryCode());
                BankManager.getInstance().setOrderData(orderData);

                Bundle bundle = new Bundle();
                // The fragment receives the raw response text as "body" and the environment number
                // as "app_envir".
                bundle.putString("body", resultBody);
                bundle.putInt("app_envir", AppConfig.getInstance().getEnvironment());

                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
            }
        }
    }

    /**
     * Common end for every request failure: a toast, the waiting dialog hidden, then
     * finishWithResult.
     */
    public final void showNetworkError() {
        ToastUtils.showToast(ForeignNativePayActivity.this, R.string.network_or_data_error_tips);
        hideWaitingDialog();
        finishWithResult();
    }

    /**
     * Closes the activity registered as "StoreWeb", then opens the URL as Intent data. The result
     * comes back through onActivityResult with payRequestCode.
     */
    public final void openPaymentUrl(String url) {
        NavigationRequest.Builder builder = new NavigationRequest.Builder();
        builder.setTransition(ForeignNativePayActivity.this, R.anim.push_left_in, R.anim.push_left_out);
        NavigationRequest request = builder.build();
        ActivityRegistry.getInstance().finishActivity("StoreWeb");
        request.intent.setData(Uri.parse(url));
        StartActivityInterceptor.startActivityForResult(ForeignNativePayActivity.this, request.intent, payRequestCode);
    }

    private void showCancelDialog() {
        // Both buttons are attached with setPositiveButton under different view ids: the cancel id
        // ends the page through finishWithResult, and the continue id only dismisses the dialog.
        cancelDialog = new CustomDialog.Builder(this).setCancelable(true).setLayout(R.layout.biz_payment_order_cancel).setWidthDp(R.dimen.biz_payment_dp_311).setPositiveButton(R.id.biz_payment_tv_cancel, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelDialog.dismiss();
                finishWithResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setPositiveButton(R.id.biz_payment_tv_continue, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).create();
        cancelDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; leaving always goes through the cancel dialog.
        showCancelDialog();
    }

    /**
     * The guard makes repeated calls from several failure paths harmless. Example: with orderFrom
     * 1 and an order present, the page finishes and then opens order detail for getOrderNum(); any
     * other orderFrom only finishes.
     */
    public void finishWithResult() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        defaultFinish();
        if (orderFrom == 1 && orderData != null) {
            CategoryNavigator.openOrderDetail(this, orderData.getOrderNum());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the external payment page: go on according to where the order came from
        if (requestCode == payRequestCode) {
            // -1 and any value other than 1, 2 or 3 only finish the page. Cases 1 and 3 lead to
            // the same order detail.
            switch (orderFrom) {
                case -1:
                    break;
                case 1:
                    CategoryNavigator.openOrderDetail(this, orderData.getOrderNum());
                    break;
                case 2:
                    CategoryNavigator.openOrderList(this);
                    break;
                case 3:
                    CategoryNavigator.openOrderDetail(this, orderData.getOrderNum());
                    break;
                default:
                    break;
            }
            // Plain finish() is used here, so finishWithResult's own order-detail navigation does
            // not happen a second time.
            finish();
        }
    }

    /**
     * Delivered on the main thread because the handler starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PaymentEvent event) {
        if (orderData == null) {
            return;
        }
        // Example: gateway "paypal" with Chrome installed goes to openPaymentUrl. Any other
        // gateway, or "paypal" without Chrome, goes to CategoryNavigator.openPayment with every
        // event field and the order.
        if (event.getGateWay().equals("paypal") && PackageUtils.isAppInstalled(this, "com.android.chrome")) {
            openPaymentUrl(event.getUrl());
        } else {
            CategoryNavigator.openPayment(this, event.getUrl(), event.getGateWay(), event.getMethod(), event.getParams(), orderData, event.getPayFrom(), event.getPayType());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The placeholder is hidden whenever the page leaves the foreground.
        beforeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (beforeLayout.getVisibility() == View.VISIBLE) {
            beforeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        beforeLayout.setVisibility(View.GONE);
        ActivityRegistry.getInstance().unregister("ForeignNativePayActivity");
        // Matches the register call in onCreate so the destroyed page no longer receives
        // PaymentEvents.
        EventBus.getDefault().unregister(this);
    }
}
