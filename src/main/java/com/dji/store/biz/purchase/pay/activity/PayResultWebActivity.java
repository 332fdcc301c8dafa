/*
 * Hosts a payment page in a web view and maps what happens there onto the order passed in through
 * the router. Launch extras are injected into the annotated fields. initData copies them into
 * working fields and, for POST, builds a form-encoded body that loadWebPage sends, so initData
 * must run before the load. The web view client watches redirects: a URL containing "success"
 * marks the order successful, opens the payment result once and closes the flow. The close button
 * marks the order pending or opens the order list, depending on pay type and order source.
 */
package com.dji.store.biz.purchase.pay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.android.monitor.webview.WebViewMonitorWebViewClient;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.basic.ladder.event.OrderListUpdateEvent;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.CategoryNavigator;
import unnamed.ActivityRegistry;
import unnamed.Logger;
import com.dji.store.biz.purchase.R;
import org.greenrobot.eventbus.EventBus;
import unnamed.CookieUtils;
import unnamed.LocationHelper;

@Route(path = "/purchase/PayResultWebActivity")
public class PayResultWebActivity extends BaseWebActivity {
    /**
     * Filled from intent extras of the same names; initData copies them into the public working
     * fields below.
     */
    @Autowired
    String webUrl;
    @Autowired
    String webGateway;
    @Autowired
    String webMethod;
    @Autowired
    Map<String, String> webParams;
    @Autowired
    int orderFrom;
    @Autowired
    boolean webSetCookie;
    @Autowired
    String webPayType;
    @Autowired
    OrderIntentModel orderModel;

    public String url2;
    public String method;
    public Map<String, String> params;
    public byte[] postData;
    public int orderSource;
    public String payType;
    /**
     * Pay types treated as already paid, set in initData to transfer and paid; handleUserClose
     * checks payType against them.
     */
    public String[] paidStatuses;
    public OrderIntentModel order;
    /**
     * Keeps the result screen and success event to one firing per activity, even if several
     * success URLs arrive.
     */
    public boolean orderSubmitted = false;
    /**
     * True while a page is below 100 percent progress; onResume uses it to bring back the waiting
     * dialog that onStop hid.
     */
    public boolean loading = false;

    /**
     * Each callback returns early once the activity is finishing, so a closing screen gets no
     * dialog or progress updates.
     */
    @Override
    public void setupWebListeners() {
        webView.setPageWebListener(new CustomWebView.WebPageListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("onPageStarted url = " + url);
                if (isFinishing()) {
                    return;
                }
                showTransparentWaitingDialog();
                handleMetaKeyUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("onPageFinished url = " + url);
                if (isFinishing()) {
                    return;
                }
                onPageLoaded();
                progressBar.setVisibility(View.GONE);
                hideTransparentWaitingDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishing()) {
                    return;
                }
                // URLs containing this substring never show the dialog or set loading. For
                // example, progress 40 on such a page leaves loading false.
                if (newProgress < 100 && !view.getUrl().contains("paypal")) {
                    showTransparentWaitingDialog();
                    loading = true;
                } else {
                    loading = false;
                }

                progressBar.setProgress(newProgress);

                onProgressUpdated(newProgress);

                // At 100 this dismisses the dialog for every page, the excluded ones included.
                if (newProgress == 100) {
                    hideTransparentWaitingDialog();
                    loading = false;
                }
            }
        });
    }

    @Override
    public void initHeader() {
        // Inflated without attaching, so the addView below is the only attach; attaching here too
        // would give the header a parent twice.
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.biz_purchase_include_web_header_dji, headerLayout, false);
        backButton = (ImageView) header.findViewById(R.id.imv_close);
        TextView textView = (TextView) header.findViewById(R.id.txt_right);
        textView.setText("");

        headerLayout.addView(header);
        this.backButton.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         @SensorsDataInstrumented
                                         public void onClick(View v) {
                                             // The web view is released first, then
                                             // handleUserClose picks the next screen, then
                                             // closeAndExit finishes this and the related
                                             // activities.
                                             releaseWebView();
                                             handleUserClose();
                                             closeAndExit();
                                             SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                         }
                                     }
        );

    }

    @Override
    public void initData() {
        super.initData();
        url2 = this.webUrl;
        method = this.webMethod;
        params = this.webParams;
        orderSource = this.orderFrom;
        loggedInRequired = this.webSetCookie;
        payType = this.webPayType;
        originalUrl = "DJI";
        paidStatuses = new String[]{"transfer", "paid"};
        order = orderModel;

        // Build a form-encoded POST body from the parameters
        if (params != null) {
            // Example: params {a=1, b=x y} gives a=1&b=x+y. Keys are sent as is and values are
            // URL-encoded; a null value becomes the text null. The trailing & is removed. An empty
            // map leaves postData null.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey() + "=" + urlEncode(String.valueOf(entry.getValue())) + "&");
            }
            if (sb.lastIndexOf("&") > -1) {
                sb.deleteCharAt(sb.lastIndexOf("&"));
                postData = sb.toString().getBytes();
            }
        }

        // Cookies are synced for the current region whether or not parameters were given.
        CookieUtils.syncCookie(LocationHelper.getInstance().getRegion());
    }

    /**
     * Linear search through a list view of the array; a null array throws.
     */
    public static boolean containsValue(String[] values, String value) {
        return Arrays.asList(values).contains(value);
    }

    /**
     * Spaces become + and reserved characters become %XX escapes. UTF-8 is always supported, so
     * the catch is not expected to run.
     */
    public static String urlEncode(String data) {
        try {
            return URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy under the same fixed name.
        ActivityRegistry.getInstance().register("PayResultWebActivity", this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.CLOSE;
        webView.getSettings().setDefaultZoom(zoomDensity);
        webView.setInitialScale(100);
        // Replaces any client set earlier, so every redirect goes through PayResultWebViewClient.
        webView.setWebViewClient(new PayResultWebViewClient());

        // Uses the method and URL copied in initData. A method other than GET or POST loads
        // nothing.
        loadWebPage(method, url2, params);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair as on entry.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the dialog only if a load was still in progress and no dialog is already up.
        if (!isTransparentDialogShowing() && loading) {
            showTransparentWaitingDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideTransparentWaitingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideTransparentWaitingDialog();
        ActivityRegistry.getInstance().unregister("PayResultWebActivity");
    }

    public void closeAndExit() {
        // The screens registered under these names are finished even when this activity is already
        // finishing or destroyed; only the remaining steps are skipped then.
        String[] activities = new String[]{"ForeignNativePayActivity", "StoreWeb"};
        ActivityRegistry.getInstance().finishActivities(activities);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideTransparentWaitingDialog();
        finish();
    }

    public final void handleUserClose() {
        // Worked cases: payType "paid" marks the order pending, opens its detail and tracks no
        // cancel event. payType "card" with orderSource 2 posts an order-list update, opens the
        // list and tracks the cancel event. Sources outside 1 to 4 only track the event.
        if (payType != null && containsValue(paidStatuses, payType)) {
            markPaymentPending();
        } else {
            switch (orderSource) {
                case 1:
                    markPaymentPending();
                    break;
                case 2:
                    EventBus.getDefault().post(new OrderListUpdateEvent());
                    CategoryNavigator.openOrderList(this);
                    break;
                case 3:
                case 4:
                    markPaymentPending();
                    break;
            }

            HashMap<String, String> properties = new HashMap<>();
            properties.put("type", "user_close");
            EventTracker.trackWithParams(getApplicationContext(), "DjiStore_order_pay_canceled", properties);
        }
    }

    /**
     * POST sends the postData built in initData, not the map passed here.
     */
    public final void loadWebPage(String method, String url, Map<String, String> params) {
        if ("GET".equals(method)) {
            // The hook gets the same arguments just before the real load; the same pattern is used
            // for POST and in the client.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        } else if ("POST".equals(method)) {
            JSHookAop.postUrl(webView, url, postData);
            webView.postUrl(url, postData);
        }
    }

    public final void markPaymentPending() {
        // Changes the shared order object in place before opening its detail screen, so order must
        // be non-null.
        order.setShow_status("payment_pending");
        order.setStatus("payment_pending");
        CategoryNavigator.openOrderDetail(this, order.getOrderNum());
    }

    /**
     * Every URL is loaded here and true is returned, so the web view never follows navigation on
     * its own.
     */
    public class PayResultWebViewClient extends WebViewMonitorWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JSHookAop.loadUrl(view, url);
            view.loadUrl(url);
            // Any URL with "success" anywhere, query text included, counts as a successful
            // payment.
            if (url.contains("success")) {
                order.setShow_status("SUCCESS");
                order.setStatus("SUCCESS");
                if (!orderSubmitted) {
                    CategoryNavigator.openPaymentResult(PayResultWebActivity.this, order, true, orderSource);

                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("type", "paymentSDK");
                    EventTracker.trackWithParams(getApplicationContext(), "DjiStore_order_pay_success", properties);
                    // Set after the first success, so later success URLs only update the status
                    // and call closeAndExit.
                    orderSubmitted = true;
                }
                closeAndExit();
            }
            hideTransparentWaitingDialog();
            return true;
        }
    }
}
