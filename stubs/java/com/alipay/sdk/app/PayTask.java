package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served by the registry). On a device the
 * SDK hands an Alipay H5 pay URL to the Alipay app and calls back with the outcome. There is no
 * Alipay app here: no URL is taken over (false) and no payment is made, so no callback comes.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Whether the SDK took the URL over for payment: never, without the Alipay app. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
