/* Stand-in for Aliyun's number-auth SDK listener (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
