package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's H5 pay callback (the SDK is not served by the registry).
 */
public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
