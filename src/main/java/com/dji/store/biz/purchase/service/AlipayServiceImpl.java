/*
 * Runs Alipay payments that start inside a WebView by giving the order string to the Alipay SDK's
 * PayTask URL interceptor. When the SDK calls back, any return URL is loaded into the same WebView
 * on the UI thread, and the result code is then sorted into success, processing, cancel or
 * failure. Each outcome is logged, and all except processing send an analytics event. Only success
 * closes the activity. The init hook does nothing; the callback works only with the activity and
 * WebView captured from the call.
 */
package com.dji.store.biz.purchase.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.dji.store.basic.communication.service.AlipayService;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import unnamed.EventTracker;
import unnamed.Logger;

@Route(path = "/purchase/AlipayServiceImpl")
public class AlipayServiceImpl implements AlipayService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void payWithWebView(Activity activity, WebView webView, String orderInfo) {
        PayTask task = new PayTask(activity);
        task.payInterceptorWithUrl(orderInfo, true, new H5PayCallback() {

            @Override
            public void onPayResult(final H5PayResultModel result) {
                if (result == null) {
                    return;
                }
                // A finishing or destroyed activity skips both the URL load and the result
                // handling, so nothing is tracked against it or finished twice.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (!TextUtils.isEmpty(result.getReturnUrl())) {
                    // WebView must be driven from the UI thread, so the load goes through
                    // runOnUiThread rather than running directly in the SDK callback.
                    activity.runOnUiThread(() -> loadReturnUrl(webView, result));
                }

                // runOnUiThread runs at once only when already on the UI thread and otherwise
                // queues the load, so this call can finish the activity before the return URL has
                // loaded.
                handlePayResult(activity, result);
            }
        });
    }

    private static void loadReturnUrl(WebView webView, H5PayResultModel result) {
        final String url = result.getReturnUrl();
        // The analytics hook is told about the URL separately; the next line is what actually
        // navigates the WebView.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    /**
     * A null code matches no branch and falls to the last else, so it is tracked as a failure.
     * Code 4000 and any unlisted code behave the same way. Code 8000 only logs and leaves the
     * activity open.
     */
    public void handlePayResult(final Activity activity, H5PayResultModel data) {
        if (data == null) {
            return;
        }
        String status = data.getResultCode();
        Logger.debug("AliPayResultEvent status = " + status);
        if (TextUtils.equals(status, "9000")) {
            Logger.debug("onPayResult STATE_SUCCESS");
            EventTracker.trackEvent(activity, "click_order_pay_alipay_success_new");
            activity.finish();
        } else if (TextUtils.equals(status, "8000")) {
            Logger.debug("onPayResult STATE_PROCESS");
        } else if (TextUtils.equals(status, "6001")) {
            Logger.debug("onPayResult STATE_CANCELED");
            EventTracker.trackEvent(activity, "click_order_pay_alipay_cancel");
        } else if (TextUtils.equals(status, "6002")) {
            Logger.debug("onPayResult STATE_NETWORK_EXCEPTION");
            EventTracker.trackEvent(activity, "click_order_pay_alipay_failed");
        } else if (TextUtils.equals(status, "4000")) {
            Logger.debug("onPayResult STATE_FAILED");
            EventTracker.trackEvent(activity, "click_order_pay_alipay_failed");
        } else {
            Logger.debug("onPayResult STATE_FAILED");
            EventTracker.trackEvent(activity, "click_order_pay_alipay_failed");
        }
    }
}
