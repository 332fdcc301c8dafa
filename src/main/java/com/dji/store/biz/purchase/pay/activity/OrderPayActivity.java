/*
 * Lets the user pick a payment method for an order and then starts the payment. Start-up reads
 * routed extras: an order URL opens a web payment at once, an order model loads the method list,
 * and a bare order id first fetches the order details and then loads the list. Confirming PATCHes
 * the chosen gateway to the order. The response either opens a payment link or is dispatched by
 * gateway to WeChat, Alipay, card, PayPal or straight to a result page. Results come back through
 * onActivityResult, the web callbacks or EventBus events, and a reported success PATCHes the order
 * as paid before the result page opens. The submitting flag, loadStepCount and the countdown
 * runnable are state shared across these steps.
 */
package com.dji.store.biz.purchase.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.PaymentService;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.basic.ladder.model.OrderUpdateModel;
import com.dji.store.basic.ladder.model.PayModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.event.AliPayResultEvent;
import com.dji.store.biz.purchase.event.WechatResultEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.android.volley.VolleyError;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.order.adapter.OrderPayAdapter;
import unnamed.CollectionUtils;
import unnamed.PayCallback;
import unnamed.PaymentResultCallback;
import unnamed.AnalyticsReporter;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialogListener;
import unnamed.EventTracker;
import unnamed.AnalyticsInitializer;
import unnamed.CategoryNavigator;
import unnamed.Logger;
import unnamed.PayUtils;
import unnamed.PaymentHelper;
import unnamed.UrlConfig;
import unnamed.TipDialog;
import unnamed.SearchNavigator;
import unnamed.ConfigManager;
import unnamed.DateUtils;
import unnamed.WebPayCallback;
import unnamed.PaypalHelper;
import unnamed.WechatPayHelper;
import unnamed.LocationHelper;
import unnamed.WechatErrorUtils;
import unnamed.AppConfig;
import unnamed.JsonRequester;
import unnamed.AliPayHelper;
import unnamed.StringUtils;
import unnamed.ConfirmDialog;
import unnamed.ChannelHolder;
import unnamed.LogUtils;
import unnamed.OrderCancelHelper;
import unnamed.AliPayResult;

/**
 * Registered under this path so ARouter can open it; the Autowired injector in this package fills
 * the annotated fields below from the launching Intent.
 */
@Route(path = "/purchase/OrderPayActivity")
public class OrderPayActivity extends BaseActivity {

    /**
     * Log tag for the LogUtils calls on the payment-center and Alipay paths.
     */
    public static String TAG = "Payment";

    public Header header;
    public LinearLayout networkErrorLayout;
    public RecyclerView recyclerView;
    public SubmitButton submitButton;
    public ConstraintLayout countdownLayout;
    public TextView countdownTitle;
    public TextView countdownDescription;
    public ImageView payImage;

    /**
     * Filled by ARouter.inject in onCreate; initData copies it into orderIntent, which is the
     * field the rest of the class reads.
     */
    @Autowired
    OrderIntentModel orderData;
    /**
     * Copied into orderSource; sources 2 and 3 change what abandoning the payment does, and the
     * value is passed to the result pages.
     */
    @Autowired
    int orderFrom;
    @Autowired
    String orderId;
    /**
     * When non-empty, initData opens this URL as a foreign web payment and skips loading the pay
     * methods.
     */
    @Autowired
    String orderUrl;
    public int orderSource;

    /**
     * Used to register the order with the payment center and to start payment-center Alipay
     * payments.
     */
    @Autowired
    PaymentService paymentService;

    /**
     * Created on the first successful method list and reused afterwards; while it is null,
     * confirmPay does nothing.
     */
    public OrderPayAdapter payMethodAdapter;
    /**
     * Set when an order update is sent so that repeated taps on submit are ignored; cleared when
     * the update fails, at the end of processOrderPayInfo, or after the update response is
     * handled.
     */
    public boolean submitting;
    /**
     * Set by requestPayMethod from the shipping country or from the session's country code, and
     * handed to the adapter.
     */
    public boolean chinaAddress;
    /**
     * Expiry time string from the method-list response; an empty value leaves the countdown
     * stopped.
     */
    public String expireAt;

    /**
     * Order id used to fetch details when no order model was passed.
     */
    public String currentOrderId;
    /**
     * Gateways from the last successful method list; the first bank union entry is removed before
     * display.
     */
    public List<PayModel> payModels;
    /**
     * The order the page works on, either passed in or built from fetched details; most requests
     * return early while it is null.
     */
    public OrderIntentModel orderIntent;
    /**
     * Order returned by the update or by the paid-status PATCH; the result pages prefer it over
     * orderIntent.
     */
    public OrderModel order;
    /**
     * Kept so onDestroy can release it after a PayPal checkout.
     */
    public PaypalHelper paypalHelper;
    /**
     * The foreign callback handles request code 2 and the domestic one request code 3, matching
     * the codes they pass to CategoryNavigator.openUrl.
     */
    public WebPayCallback foreignWebCallback = new ForeignWebPayCallback();
    public WebPayCallback domesticWebCallback = new DomesticWebPayCallback();
    public LocationHelper userSession = LocationHelper.getInstance();
    public ChannelHolder analytics = new ChannelHolder("payment_method_list_cn");
    /**
     * Counts finished start-up requests so the waiting dialog is hidden only after all expected
     * responses; see countLoadStep.
     */
    public int loadStepCount = 0;
    /**
     * Holds the tid of the latest payment-center Alipay payment.
     */
    public String pendingOrderString = null;
    /**
     * Payment-center order uuid from checkPayment; while it is null, Alipay orders take the
     * processOrderPayInfo path in handleOrderCreateResponse.
     */
    public String paymentCenterOrderUuid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initData, which reads the injected fields.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.biz_purchase_activity_order_pay_select);

        header = this.findViewById(R.id.header);
        networkErrorLayout = this.findViewById(R.id.layout_network_error);
        recyclerView = this.findViewById(R.id.recycler_list);
        submitButton = this.findViewById(R.id.btn_submit);

        countdownLayout = this.findViewById(R.id.aops_layout_countdown);
        countdownTitle = this.findViewById(R.id.aops_pay_countdown_title);
        countdownDescription = this.findViewById(R.id.aops_pay_countdown_description);
        payImage = this.findViewById(R.id.aops_pay_image);

        // Registration lets the @Subscribe methods receive the WeChat and Alipay result events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Clears any tick still queued on the layout before the method-list response can start the
        // countdown.
        countdownLayout.removeCallbacks(countdownRunnable);

        setCancelRequest(false);
        this.initHeader(header);
        // initData may start network requests; initView then attaches the retry and submit
        // listeners.
        this.initData();
        this.initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Logger.log("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        // request codes: 1 PayPal, 2 foreign web pay, 3 domestic web pay
        if (resultCode == RESULT_OK && intent != null) {
            // A PayPal result counts as paid only when the confirmation extra is present;
            // otherwise the failure result page opens.
            if (requestCode == 1) {
                PaymentConfirmation confirm =
                        intent.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    Logger.log("onActivityResult paymentConfirmation = " + confirm.getPayment().toString());
                    requestOrderStatusSubmit();
                    this.showNotifyToast(R.string.pay_success_tips);
                } else {
                    this.showNotifyToast(R.string.pay_failed_tips);
                    CategoryNavigator.openPayResult(this, order, false, this.orderSource);
                }
            } else if (requestCode == 2) {
                foreignWebCallback.onResult(true);
            } else if (requestCode == 3) {
                domesticWebCallback.onResult(true);
            }
        } else {
            if (requestCode == 2) {
                foreignWebCallback.onResult(false);
            } else if (requestCode == 3) {
                domesticWebCallback.onResult(false);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        // paypalHelper exists only after a PayPal checkout was started.
        if (paypalHelper != null)
            paypalHelper.release();
        // Stops the countdown so the runnable does not keep updating views of a destroyed
        // activity.
        countdownLayout.removeCallbacks(countdownRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        this.showCancelOrderDialog();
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

    /**
     * Asks whether to abandon the payment; onNegative does nothing, so the page stays open.
     */
    private void showCancelOrderDialog() {
        new ConfirmDialog(this, getString(R.string.dialog_cancel_order_pay),
                getString(R.string.dialog_cancel_order_pay_content),
                R.string.pay_continue2, R.string.pay_abandon,
                new ConfirmDialogListener() {
                    @Override
                    public void onPositive(String content) {

                        // orders from sources 3 and 2 are left as they are
                        if (orderSource == 3 || orderSource == 2) {
                            defaultFinish();
                            return;
                        }

                        // When there is an order intent, the order is cancelled by uuid and the
                        // order list opens; without one the page only closes.
                        if (orderIntent != null) {
                            OrderCancelHelper.cancel(OrderPayActivity.this, orderIntent.getUuid(),
                                    false);

                            CategoryNavigator.openOrderList(OrderPayActivity.this);
                            defaultFinish();
                        } else {
                            defaultFinish();
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();
    }

    /**
     * Handles the external web payment opened for orderUrl. Success marks the order paid and shows
     * a success toast, cancel or failure shows a cancel toast, and the page closes in both cases.
     */
    public class ForeignWebPayCallback implements WebPayCallback {

        @Override
        public void onResult(boolean isSuccess) {
            if (isSuccess) {
                Logger.log("onActivityResult REQUEST_PAY_WEB_FOREIGN");

                requestOrderStatusSubmit();

                showNotifyToast(R.string.pay_success_tips);
            } else {
                showNotifyToast(R.string.pay_cancel);
            }

            defaultFinish();
        }

        @Override
        public void openUrl(String url) {
            CategoryNavigator.openUrl(OrderPayActivity.this, url, 0, 2);
        }
    }

    /**
     * Handles a payment link returned for the selected method. Only success is acted on, so a
     * cancelled domestic payment keeps this page open for another choice.
     */
    public class DomesticWebPayCallback implements WebPayCallback {

        @Override
        public void onResult(boolean isSuccess) {
            if (isSuccess) {
                Logger.log("onActivityResult REQUEST_PAY_WEB_DOMESTIC");

                requestOrderStatusSubmit();

                showNotifyToast(R.string.pay_success_tips);

                defaultFinish();
            }
        }

        @Override
        public void openUrl(String url) {
            // The cookie state is logged before the URL opens.
            logPayCookieState();
            CategoryNavigator.openUrl(OrderPayActivity.this, url, 2, 3);
        }
    }

    /**
     * Opens the success result page, preferring the updated order and falling back to the order
     * intent when no order was stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void startPayResultActivity() {
        if (order != null) {
            CategoryNavigator.openPayResult(this, order, true, this.orderSource);
        } else {
            CategoryNavigator.openPaymentResult(this, orderIntent, true, this.orderSource);
        }
    }

    /**
     * Each run updates the label and, while time remains, re-posts itself one second later.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    /**
     * Ignored while an update is in flight or before the method list has been shown. Takes the
     * checked method, checks it against the order total, records the choice and sends the gateway
     * update.
     */
    public final void confirmPay() {
        if (submitting) return;

        if (payMethodAdapter == null) return;

        PayModel payModel = payMethodAdapter.getCheckedModel();
        Logger.log("OrderPay " + payModel);

        HashMap<String, Object> properties = new HashMap<>();
        if (payModel == null) {
            this.showNoPayDialog();
        } else if (!isPayMethodAvailable(payModel)) {
            this.showPayUnavailableDialog();
        } else {
            if (payModel.getValue() != null) {
                properties.put("method", payModel.getValue());
            }
            analytics.trackEvent("confirm_button_tapped", properties);

            // Saved before the request, so the choice is kept even if the update fails.
            String json = new Gson().toJson(payModel);
            AppConfig.getInstance().saveSelectedPayModel(json);
            this.requestOrderUpdate(payModel);
        }
    }

    /**
     * Shown by requestOrderUpdate when it is called without a method.
     */
    public final void showSelectPayDialog() {
        this.showAlertDialog(
                "",
                getString(R.string.dialog_select_pay),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Removes only the first bank union entry. pos counts the entries before it, and the loop
     * breaks right after the removal, so the list is never iterated after being changed. Example:
     * [card, unionA, wxpay] removes index 1, and [card, wxpay] is left unchanged.
     */
    public final void removeBankUnionMethod() {
        int pos = 0;

        if (CollectionUtils.isEmpty(payModels)) return;

        for (PayModel payModel : payModels) {
            if (!payModel.isBankUnion()) {
                pos++;
                continue;
            } else {
                if (pos < payModels.size()) {
                    payModels.remove(pos);
                }
                break;
            }
        }
    }

    /**
     * Parses expireAt on each tick and shows the remaining time; a missing or unparsable value
     * leaves the countdown untouched.
     */
    public final void updateCountdown() {

        if (expireAt == null || expireAt.isEmpty()) {
            return;
        }

        Date expireDate = DateUtils.parse(expireAt);
        if (expireDate == null) {
            return;
        }
        String countdown = DateUtils.format(expireDate);

        // An empty formatted string is treated as expired. The first tick that sees it while the
        // block is visible hides the block and shows the auto-cancel dialog, and no further tick
        // is posted.
        if (TextUtils.isEmpty(countdown)) {
            if (countdownLayout.getVisibility() == View.VISIBLE) {
                countdownLayout.setVisibility(View.GONE);
                this.showAutoCancelDialog();
            }
        } else {
            if (countdownLayout.getVisibility() == View.GONE) {
                countdownLayout.setVisibility(View.VISIBLE);
            }

            if (!countdown.equals(countdownDescription.getText().toString())) {
                countdownDescription.setText(String.format(getString(R.string.order_close_for_time), countdown));
            }

            // Re-posting here keeps the countdown running once a second until it expires or
            // onDestroy removes the callback.
            countdownLayout.postDelayed(countdownRunnable, 1000);
            payImage.setImageResource(R.drawable.order_commit);
        }
    }

    /**
     * Example: with the payment center enabled, requestPayMethod starts two requests, so the
     * dialog hides on the second call. With it disabled only the method list is awaited, so the
     * first call hides it. The count returns to 0 each time the dialog hides, which lets a retry
     * count again from zero.
     */
    public final void countLoadStep() {
        loadStepCount++;

        if(loadStepCount>=2||(!ConfigManager.getInstance().isPaymentCenterEnabled()&&loadStepCount==1)){// without the payment center only one request is awaited
            this.hideWaitingDialog();
            loadStepCount=0;
        }
    }

    /**
     * Skipped when AppConfig reports environment 1. Otherwise it stores the cookie-enabled state
     * as "0" or "1" under the "__r__" key and logs the cookie held for the base URL.
     */
    public final void logPayCookieState() {
        if(AppConfig.getInstance().getEnvironment() == 1) return;

        if(!AppConfig.getInstance().isCookieEnabled()){
            PaymentHelper.putString("__r__", "0");
        } else{
            PaymentHelper.putString("__r__", "1");
        }

        Logger.log("DebugPayNow Cookie "+android.webkit.CookieManager.getInstance().getCookie(new UrlConfig().getBaseUrl()));
    }

    /**
     * Checks the order total in cents against the method's limits. A zero total accepts any
     * method, even one without limits. Otherwise a method needs limits, the total must be at least
     * the lower limit, and an upper limit of 0 means no cap. Example: a total of 5000 passes with
     * limits 100..0, and fails with 100..3000 or 6000..0.
     */
    public final boolean isPayMethodAvailable(PayModel payModel) {

        if (payModel == null || orderIntent == null) {
            return false;
        }

        int amount = orderIntent.getTotal_cents();
        // The int is widened to double only for the near-zero test; 0 is the only int inside the
        // ±0.001 window.
        double amountValue = amount;

        if (amountValue < 0.001 && amountValue > -0.001) {

            return true;
        }

        if (payModel.getTotalCents() == null) {

            return false;
        }

        if (payModel.getTotalCents().getLowerLimit() > amount) {

            return false;
        }

        if ((payModel.getTotalCents().getUpperLimit() == 0) ||
                payModel.getTotalCents().getUpperLimit() >= amount) {

            return true;
        }

        return false;
    }

    /**
     * A null event is reported as a failure with a fixed remark; otherwise success means status
     * "9000", and the remark is the result message.
     */
    public final void trackAlipayResult(AliPayResultEvent event) {

        boolean success = false;
        String remark = "result == null";

        if (event != null) {
            AliPayResult result = new AliPayResult(event.getResult());
            String resultStatus = result.resultStatus();

            success = TextUtils.equals(resultStatus, "9000");

            remark = result.message();
        }

        trackPayResult("alipay", success, remark);
    }

    /**
     * A null channel is reported as an empty type.
     */
    public final void trackPayResult(String channel, boolean success, String remark) {

        HashMap<String, String> props = new HashMap<>();
        props.put("type", channel == null ? "" : channel);

        AnalyticsReporter.report(
                "DjiStore_order_pay", success, remark,
                props
        );
    }

    /**
     * Reports success only for ERR_OK. The remark comes from WechatErrorUtils for the error code,
     * or is a fixed text when there is no response.
     */
    public final void trackWechatResult(BaseResp result) {

        boolean success = false;
        String remark = "";

        if (result == null) {

            remark = "WechatResult == null";
        } else {

            success = result.errCode == BaseResp.ErrCode.ERR_OK;
            remark = WechatErrorUtils.getErrorMessage(result.errCode);
        }

        trackPayResult("wechat", success, remark);
    }

    /**
     * Needs paymentCenterOrderUuid from checkPayment. On success the returned order string is
     * wrapped as the order_string property and handed on with the tid; on failure the
     * invalid-payment dialog is shown. Both callbacks do nothing once the activity is finishing.
     */
    public final void startPaymentCenterAlipay() {
        paymentService.pay(paymentCenterOrderUuid, new PayCallback() {
            @Override
            public void onSuccess(String orderString, String tid) {

                if (OrderPayActivity.this.isFinishing()) return;

                try {
                    JsonObject paymentData = new JsonObject();
                    paymentData.addProperty("order_string", orderString);
                    LogUtils.i(TAG, "alipay from payment center");
                    doAlipayPay(paymentData, tid);
                } catch (Exception e) {

                    LogUtils.error(TAG, "put order_string error");
                    showPayInvalidDialog();
                }
            }

            @Override
            public void onFailure(String msg) {

                if (OrderPayActivity.this.isFinishing()) return;

                LogUtils.error(TAG, msg);
                showPayInvalidDialog();
            }
        });
    }

    /**
     * Copies the injected fields into the working fields, then picks one start path: an order URL
     * wins, then an order model, then an order id. With none of these, nothing is loaded.
     */
    @Override
    public void initData() {
        orderIntent = orderData;
        orderSource = orderFrom;
        currentOrderId = orderId;

        if (openOrderUrl()) {
            return;
        }

        if (orderIntent != null) {
            this.requestPayMethod();
        } else if (!StringUtils.isEmpty(currentOrderId)) {
            this.requestOrderDetail();
        }
    }

    /**
     * Opens the URL through the foreign web callback, so its result arrives as request code 2.
     */
    public final boolean openOrderUrl() {
        if (!TextUtils.isEmpty(orderUrl)) {
            foreignWebCallback.openUrl(orderUrl);
            return true;
        }
        return false;
    }

    @Override
    public void initHeader(Header header) {
        // The header's back icon asks the same abandon question as the back button.
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayActivity.this.showCancelOrderDialog();
            }
        });
        header.setCenterText(R.string.pay_title, null);
    }

    @Override
    public void initView() {
        // The network-error block doubles as a retry button; taps are ignored while the waiting
        // dialog is showing, so requests are not duplicated.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderPayActivity.this.isWaitDialogShowing()) return;

                OrderPayActivity.this.requestPayMethod();
            }
        });

        submitButton.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayActivity.this.confirmPay();
            }
        });
    }

    /**
     * Loads the payment methods for orderIntent. With the payment center enabled, it also
     * registers the order there in parallel, and countLoadStep hides the waiting dialog after both
     * responses.
     */
    public void requestPayMethod() {
        Logger.log("requestPayMethod");

        if (orderIntent == null) return;

        // Example query for a US order of 12900 cents with uuid u1:
        // source=app_android&total_cents=12900&order_uuid=u1&country=us.
        StringBuilder params = new StringBuilder();
        String amount = String.valueOf(orderIntent.getTotal_cents());
        params.append("source=app_android&total_cents=");
        params.append(amount);

        if (!StringUtils.isEmpty(orderIntent.getUuid())) {
            params.append("&order_uuid=")
                    .append(orderIntent.getUuid());
        }

        AddressModel shipping = orderIntent.getShipping_address();

        if (shipping != null) {
            params.append("&country=")
                    .append(shipping.getCountry());

            // 中国地区需要根据省市区街道进行校验
            if (shipping.getCountry().equals("cn")) {

                // The address parts are URL-encoded because they may contain spaces or non-ASCII
                // text; the country code is appended unencoded.
                params.append("&state=")
                        .append(Uri.encode(shipping.getState()))
                        .append("&city=")
                        .append(Uri.encode(shipping.getCity()))
                        .append("&district=")
                        .append(Uri.encode(shipping.getDistrict()))
                        .append("&street=")
                        .append(Uri.encode(shipping.getStreet()));

                this.chinaAddress = true;
            } else {
                this.chinaAddress = false;
            }
        } else {

            // Without a shipping address the country comes from the session, and chinaAddress
            // follows that code.
            if (!StringUtils.isEmpty(userSession.getCountryCode())) {

                params.append("&country=")
                        .append(userSession.getCountryCode());
            }

            this.chinaAddress = LocationHelper.isChinaCode(userSession.getCountryCode());
        }

        // With an order URL the web payment is already open, so no waiting dialog is shown here.
        if (TextUtils.isEmpty(orderUrl)) {
            this.showWaitingDialog();
        }

        final String urlString = AnalyticsInitializer.getInstance().buildPayMethodUrl(params.toString());

        JsonRequester.request(urlString, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                Logger.log("requestPayMethod onResponse " + json);

                if (OrderPayActivity.this.isFinishing()) return;

                // Counted before handling so the waiting dialog can close whatever the list
                // contains.
                OrderPayActivity.this.countLoadStep();
                OrderPayActivity.this.handlePayMethodResponse(json);
                // optString yields an empty string when expire_at is absent, and updateCountdown
                // ignores that.
                OrderPayActivity.this.expireAt = response.optString("expire_at");
                OrderPayActivity.this.updateCountdown();

                // The JSON is parsed a second time only for reporting.
                PayModel.PayModelList entry = new Gson().fromJson(json, PayModel.PayModelList.class);
                AnalyticsReporter.reportPayMethodList(urlString, entry);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("requestPayMethod onErrorResponse " + error.toString());

                EventTracker.logError(OrderPayActivity.class.getName(), "requestPayMethod onErrorResponse = " + error.toString());

                if (OrderPayActivity.this.isFinishing()) return;

                OrderPayActivity.this.countLoadStep();
                // On failure the method list is replaced by the tappable network-error block.
                networkErrorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                OrderPayActivity.this.showNotifyToast(getString(R.string.pay_get_method_list_failed));
            }
        });

        //支付服务化
        if(ConfigManager.getInstance().isPaymentCenterEnabled()){
            // Registers the order with the payment center; the uuid it returns is the one
            // startPaymentCenterAlipay later pays.
            paymentService.checkPayment(orderIntent.getUuid(), new PaymentResultCallback() {
                @Override
                public void onSuccess(String json) {

                    if(OrderPayActivity.this.isFinishing()) return;

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject orderJson = jsonObject.getJSONObject("order");
                        // If the response lacks order.uuid, the field stays null. Alipay then goes
                        // through processOrderPayInfo, which shows the invalid-payment dialog
                        // while the payment center is enabled.
                        paymentCenterOrderUuid = orderJson.getString("uuid");
                    } catch (Exception e) {
                        LogUtils.error(TAG, "createOrderToPaymentCenter error");
                    }

                    // Counted after a parse error as well as after success.
                    OrderPayActivity.this.countLoadStep();
                }

                @Override
                public void onFailure(String msg) {

                    // The error is logged even when the page is finishing; only the load count
                    // depends on the page being alive.
                    LogUtils.error(TAG, "createOrderToPaymentCenter failed");

                    if(OrderPayActivity.this.isFinishing()) return;

                    OrderPayActivity.this.countLoadStep();
                }
            });
        }
    }

    /**
     * Shown when the countdown expires. It cannot be dismissed by cancel or an outside touch, so
     * the button, which closes the page, is the only way out.
     */
    public final void showAutoCancelDialog() {
        EventTracker.track(this, "paypage_invalid");

        AppConfig.getInstance().markAutoCancelShown();

        TipDialog.show(this,
                new TipDialog.Config.Builder()
                        .setMessage(getString(R.string.auto_cancel_for_overtime_order))
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderPayActivity.this.defaultFinish();
                            }
                        })
                        .build());
    }

    /**
     * Used when only an order id was passed: fetches the order, and handleOrderDetailResponse then
     * rebuilds orderIntent and loads the pay methods. A blank id shows a toast instead of sending
     * a request.
     */
    public void requestOrderDetail() {
        Logger.log("requestOrderDetail");

        if (StringUtils.isBlank(currentOrderId)) {
            this.showNotifyToast(R.string.order_invalid_id);
            return;
        }

        this.showWaitingDialog();

        final String urlString = AnalyticsInitializer.getInstance().buildOrderDetailUrl(currentOrderId, false);

        JsonRequester.request(urlString, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                Logger.log("requestOrderDetail onResponse " + json);

                if (OrderPayActivity.this.isFinishing()) return;

                // This request hides the dialog directly rather than through countLoadStep;
                // requestPayMethod shows it again when it is called next.
                OrderPayActivity.this.hideWaitingDialog();
                OrderPayActivity.this.handleOrderDetailResponse(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("requestOrderDetail onErrorResponse " + error.toString());

                EventTracker.logError(OrderPayActivity.class.getName(), "requestOrderDetail onErrorResponse = " + error.toString());

                if (OrderPayActivity.this.isFinishing()) return;

                OrderPayActivity.this.hideWaitingDialog();
                OrderPayActivity.this.showNotifyToast(R.string.order_get_detail_failed);
            }
        });
    }

    /**
     * PATCHes the chosen gateway to the order, with the payment_data and with_wxpay_sign flags
     * set. Credit methods are sent as the djipay gateway.
     */
    public void requestOrderUpdate(final PayModel payModel) {
        Logger.log("requestOrderUpdate");

        if (orderIntent == null) return;

        if (payModel == null) {
            this.showSelectPayDialog();
            return;
        }

        // Set before the request so confirmPay ignores further taps until a response arrives.
        submitting = true;
        OrderUpdateModel orderUpdate = new OrderUpdateModel();
        orderUpdate.setPayment_data("true");

        OrderUpdateModel.OrderEntity order = new OrderUpdateModel.OrderEntity();
        if (payModel.isCredit()) {
            order.setGateway("djipay");
        } else {
            order.setGateway(payModel.getValue());
        }
        orderUpdate.setOrder(order);

        orderUpdate.setWith_wxpay_sign("1");

        String json = new Gson().toJson(orderUpdate);

        Logger.log("requestOrderUpdate strorders = " + json);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            EventTracker.logException(e);
        }

        this.showWaitingDialog();

        final String urlString = AnalyticsInitializer.getInstance().buildOrderUpdateUrl(orderIntent.getUuid());

        Logger.log("requestOrderUpdate url = " + urlString);

        JsonRequester.send(com.android.volley.Request.Method.PATCH, urlString, jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.log("requestOrderUpdate onResponse " + response.toString());

                if (OrderPayActivity.this.isFinishing()) return;

                OrderPayActivity.this.hideWaitingDialog();
                // The pay link comes from the selected model, not from the response. A non-empty
                // link opens a domestic web payment; otherwise the response body is parsed as the
                // created order.
                OrderPayActivity.this.handlePayCreateResult(payModel.getPayLink(), response.toString());
                OrderPayActivity.this.submitting = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("requestOrderUpdate onErrorResponse " + error.toString());

                EventTracker.logError(OrderPayActivity.class.getName(), "patchRequest onErrorResponse = " + error.toString());

                if (OrderPayActivity.this.isFinishing()) return;

                OrderPayActivity.this.hideWaitingDialog();
                OrderPayActivity.this.submitting = false;
                OrderPayActivity.this.showNotifyToast(R.string.order_create_failed);
            }
        });
    }

    /**
     * On success it replaces orderIntent with one built from the fetched order and loads that
     * order's pay methods. On failure it shows the server message when there is one, or else a
     * generic toast.
     */
    public final void handleOrderDetailResponse(String json) {
        try {
            Gson gson = new Gson();
            OrderModel.OrderReturn returnItm = gson.fromJson(json, OrderModel.OrderReturn.class);

            if (returnItm != null && returnItm.isSuccess()) {
                // 初始化订单意图数据结构
                orderIntent = PaymentHelper.buildParams(returnItm.getOrder());

                // 重新请求支付方式
                requestPayMethod();
            } else {
                if (returnItm != null && returnItm.getError() != null) {

                    showNotifyToast(returnItm.getError().getMessage());
                } else {
                    showNotifyToast(R.string.order_get_detail_failed);
                }
            }
        } catch (JsonParseException e) {
            EventTracker.logException(e);
            showNotifyToast(R.string.order_get_detail_failed);
        }
    }

    /**
     * Stores the gateway list and shows it on success. A parse error is only logged, and the
     * previous list stays on screen.
     */
    public final void handlePayMethodResponse(String json) {
        try {
            Gson gson = new Gson();

            PayModel.PayModelList returnItm = gson.fromJson(json, PayModel.PayModelList.class);

            if (returnItm != null && returnItm.isSuccess()) {
                payModels = returnItm.getGateways();
                this.showPayMethods();
            } else {
                if (returnItm != null && returnItm.getError() != null) {
                    this.showNotifyToast(returnItm.getError().getMessage());
                } else {
                    this.showNotifyToast(R.string.pay_get_method_list_failed);
                }
            }
        } catch (JsonParseException e) {
            EventTracker.logException(e);
        }
    }

    /**
     * Stores the returned order and picks how to pay. Alipay goes through the payment center only
     * when a payment-center uuid was obtained; every other case is handled by processOrderPayInfo.
     */
    public final void handleOrderCreateResponse(String json) {
        try {
            Gson gson = new Gson();
            OrderModel.OrderReturn returnItm = gson.fromJson(json, OrderModel.OrderReturn.class);

            if (returnItm != null && returnItm.isSuccess()) {
                // 记录订单
                order = returnItm.getOrder();

                // 处理支付信息
                if(paymentCenterOrderUuid != null&&order.getGateway() != null&&order.getGateway().isAliPay()) {
                    startPaymentCenterAlipay();
                } else {
                    this.processOrderPayInfo();
                }
            } else {
                if (returnItm != null && returnItm.getError() != null) {

                    this.showNotifyToast(returnItm.getError().getMessage());
                } else {
                    this.showNotifyToast(R.string.order_create_failed);
                }
            }
        } catch (JsonParseException e) {
            EventTracker.logException(e);
            this.showNotifyToast(R.string.order_create_failed);
        }
    }

    public final void handlePayCreateResult(String payLink, String json) {
        if (!TextUtils.isEmpty(payLink)) {
            this.openDomesticWebPay(payLink);
        } else {
            this.handleOrderCreateResponse(json);
        }
    }

    public final void openDomesticWebPay(String urlHref) {
        domesticWebCallback.openUrl(urlHref);
    }

    /**
     * Dispatches on the gateway value of the stored order. The WeChat, Alipay and PayPal helpers
     * get the order's payment data, card gateways open a card page built from the order uuid, and
     * free or cash-on-delivery orders go straight to a success result page.
     */
    public final void processOrderPayInfo() {
        if (order == null) return;

        PayModel gateway = order.getGateway();

        if (gateway == null) {

            showPayInvalidDialog();
            return;
        }

        String paymethod = gateway.getValue();
        JsonObject payinfo = order.getPayment_data();
        Logger.log("processOrderPayInfo paymethod = " + gateway.getValue());
        Logger.log("processOrderPayInfo getPayment_data = " + order.getPayment_data());
        try {

            switch (paymethod) {
                case "wxpay":
                    (new WechatPayHelper((this))).pay(payinfo);
                    EventTracker.track(this, "click_order_pay_wechat");
                    break;

                case "alipay":

                    // Alipay reaches this point with the payment center enabled only when no
                    // payment-center uuid was obtained, and that case is shown as an invalid
                    // payment.
                    if (!ConfigManager.getInstance().isPaymentCenterEnabled()) {

                        (new AliPayHelper(this)).pay(payinfo);
                    } else {
                        LogUtils.error(TAG, "payment_center_alipay_failed");
                        showPayInvalidDialog();
                    }

                    EventTracker.track(this, "click_order_pay_alipay");
                    break;

                case "cybersource":
                case "cybersource_new":
                case "djipay":
                    // 动态参数
                    String jsonval = AnalyticsInitializer.getInstance().buildCardPayUrl(order.getUuid());

                    SearchNavigator.openCardPay(OrderPayActivity.this, jsonval);

                    EventTracker.track(this, "click_order_pay_visa");
                    break;

                case "paypal":
                    paypalHelper = new PaypalHelper(this);
                    paypalHelper.init(payinfo);
                    // Checkout starts only when the payment data produced a PayPal configuration;
                    // its result comes back as request code 1.
                    if (paypalHelper.getPayPalConfig() != null) {
                        paypalHelper.startCheckout();
                        paypalHelper.authorize();
                    }
                    EventTracker.track(this, "click_order_pay_paypal");
                    break;

                case "free":

                    Logger.log("processOrderPayInfo PAY_METHOD_FREE");

                    // 进入支付成功页面
                    CategoryNavigator.openPayResult(OrderPayActivity.this, order,
                            true, this.orderSource);

                    break;

                case "cash_on_delivery":

                    Logger.log("processOrderPayInfo PAY_METHOD_CASH_ON");

                    CategoryNavigator.openPayResult(OrderPayActivity.this, order,
                            true, this.orderSource);

                    EventTracker.track(this, "click_order_pay_cash_on_new");

                    break;

                // Any gateway value not listed above shows the invalid-payment dialog.
                default:
                    showPayInvalidDialog();
                    break;
            }
        } catch (JsonParseException e) {
            EventTracker.logException(e);
        }

        // 复位提交状态
        submitting = false;
    }

    /**
     * Stores the payment-center tid in pendingOrderString, then hands the payment data to
     * AliPayHelper.
     */
    public final void doAlipayPay(JsonObject paymentData, String tid) {
        pendingOrderString = tid;
        (new AliPayHelper(OrderPayActivity.this)).pay(paymentData);
    }

    public final void showPayInvalidDialog() {
        this.showAlertDialog(
                "",
                getString(R.string.dialog_pay_invalid),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Shown by confirmPay when the checked method's limits exclude the order total.
     */
    public final void showPayUnavailableDialog() {
        this.showAlertDialog(
                "",
                getString(R.string.dialog_pay_invalid),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Shown by confirmPay when no method is checked.
     */
    public final void showNoPayDialog() {
        this.showAlertDialog(
                "",
                getString(R.string.dialog_pay_no),
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Shows the gateway list, or the network-error block when nothing is left after the bank union
     * entry is removed.
     */
    public final void showPayMethods() {
        this.removeBankUnionMethod();

        if (CollectionUtils.isEmpty(payModels)) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Pre-checks the order's own gateway. When it is missing, online or default, the model
        // from PayUtils.getDefaultPayModel is used instead. Matching is by value, so every entry
        // with that value is checked.
        if (orderIntent != null) {
            PayModel actualGate = orderIntent.getGateway();

            if(actualGate == null || actualGate.isOnline() || actualGate.isDefault()){
                actualGate = PayUtils.getDefaultPayModel();
            }

            if (actualGate != null && !StringUtils.isEmpty(actualGate.getValue())) {
                for (PayModel payModel : payModels) {
                    if (actualGate.getValue().equals(payModel.getValue())) {
                        payModel.setChecked(true);
                    }
                }
            }
        }

        // The adapter is built once, with the chinaAddress value from the first load; later loads
        // only swap its models.
        if (payMethodAdapter == null) {
            payMethodAdapter = new OrderPayAdapter(this, payModels, chinaAddress);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(payMethodAdapter);
        } else {
            payMethodAdapter.setPayModels(payModels);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WechatResultEvent event) {
        // The event is reported before the null check, so a missing response is still tracked as a
        // failure.
        BaseResp result = event.getResult();

        trackWechatResult(result);

        if (result == null) return;

        switch (result.errCode) {
            // Success returns early, because requestOrderStatusSubmit opens the result page after
            // marking the order paid.
            case BaseResp.ErrCode.ERR_OK:
                Logger.log("WechatResultEvent 支付成功");
                requestOrderStatusSubmit();
                showNotifyToast(R.string.pay_success_tips);
                EventTracker.track(this, "click_order_pay_wechat_success_new");

                HashMap<String, Object> params = new HashMap<>();
                params.put("method", "wxpay");
                analytics.trackEvent("payment_successful", params);
                return;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.log("WechatResultEvent 您取消了支付");
                showNotifyToast(R.string.pay_cancel);
                EventTracker.track(this, "click_order_pay_wechat_cancel");
                break;

            default:
                Logger.log("WechatResultEvent 支付失败");
                showNotifyToast(getString(R.string.pay_failed_tips) + result.errStr);
                EventTracker.track(this, "click_order_pay_wechat_failed");
                break;
        }

        // Cancel and failure both open the failure result page for the stored order.
        CategoryNavigator.openPayResult(this, order, false, this.orderSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AliPayResultEvent event) {
        trackAlipayResult(event);

        if (event == null) return;
        // Events flagged as H5 are only tracked, and are otherwise ignored here.
        if (event.isH5()) return;

        Logger.log("AliPayResultEvent result = " + event.getResult());

        AliPayResult result = new AliPayResult(event.getResult());
        String resultStatus = result.resultStatus();

        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "alipay");

        // resultStatus 为"9000"则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            Logger.log("onPayResult STATE_CODE_SUCCESS");
            requestOrderStatusSubmit();
            showNotifyToast(R.string.pay_success_tips);
            EventTracker.track(this, "click_order_pay_alipay_success_new");

            analytics.trackEvent("payment_successful", params);
            return;
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Logger.log("onPayResult STATE_PROCESS");
            showNotifyToast(R.string.pay_process_tips);
            return;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            Logger.log("onPayResult STATE_CANCELED");
            showNotifyToast(R.string.pay_cancel);
            EventTracker.track(this, "click_order_pay_alipay_cancel");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            Logger.log("onPayResult STATE_NETWORK_EXCEPTION");
            showNotifyToast(R.string.pay_network_tips);
            EventTracker.track(this, "click_order_pay_alipay_failed");
        } else if (TextUtils.equals(resultStatus, "4000")) {
            showNotifyToast(getString(R.string.pay_failed_tips) + result.message());
            Logger.log("onPayResult invalid payment: " + result.message());
            EventTracker.track(this, "click_order_pay_alipay_failed");
        } else {
            // 其他值判断为支付失败
            showNotifyToast(getString(R.string.pay_failed_tips) + result.message());
            Logger.log("onPayResult invalid payment: " + result.message());
            EventTracker.track(this, "click_order_pay_alipay_failed");
        }

        // Cancel, network error, 4000 and any other status open the failure result page.
        CategoryNavigator.openPayResult(this, order, false, this.orderSource);
    }

    /**
     * Marks orderIntent's order as paid with a PATCH. Whether the request succeeds or fails, the
     * success result page follows, using the returned order when the response parses as a success.
     */
    public void requestOrderStatusSubmit() {
        if (orderIntent == null) return;

        this.showWaitingDialog();
        Logger.log("requestOrderStatusSubmit");

        OrderUpdateModel orderUpdate = new OrderUpdateModel();

        OrderUpdateModel.OrderEntity order = new OrderUpdateModel.OrderEntity();
        order.setPaid("true");
        orderUpdate.setOrder(order);

        String json = new Gson().toJson(orderUpdate);

        Logger.log("requestOrderStatusSubmit strorders = " + json);

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            EventTracker.logException(e);
        }

        final String urlString = AnalyticsInitializer.getInstance().buildOrderUpdateUrl(orderIntent.getUuid());
        Logger.log("requestOrderStatusSubmit url = " + urlString);
        JsonRequester.send(com.android.volley.Request.Method.PATCH, urlString, jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String onResponse = response.toString();
                Logger.log("requestOrderStatusSubmit onResponse " + onResponse);

                OrderPayActivity.this.hideWaitingDialog();

                try {
                    Gson gson = new Gson();
                    OrderModel.OrderReturn item = gson.fromJson(onResponse, OrderModel.OrderReturn.class);

                    if (item != null && item.isSuccess()) {
                        // Replaces the stored order, so the result page shows the updated one.
                        OrderPayActivity.this.order = item.getOrder();
                    }
                } catch (JsonParseException e) {
                    EventTracker.logException(e);
                }

                startPayResultActivity();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("requestOrderStatusSubmit onErrorResponse " + error.toString());

                EventTracker.logError(OrderPayActivity.class.getName(), "patchRequest onErrorResponse = " + error.toString());

                OrderPayActivity.this.hideWaitingDialog();

                // A failed PATCH also leads to the success result page.
                startPayResultActivity();
            }
        });
    }
}
