/*
 * Stand-in for Aliyun's number-auth SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper),
 * which no registry serves: only the members the app calls. There is no SIM or operator gateway
 * on this host, so the one-click page never gets a token: accelerateLoginPage answers
 * onTokenFailed.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final ActionCollectorReporter reporter = new ActionCollectorReporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public ActionCollectorReporter getReporter() {
        return reporter;
    }

    public void accelerateLoginPage(int timeoutMillis, PreLoginResultListener listener) {
        listener.onTokenFailed("none", "{\"code\":\"600008\",\"msg\":\"no SIM on this host\"}");
    }

    public static class ActionCollectorReporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
