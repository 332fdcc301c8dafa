package unnamed;

import com.dji.accountcenter.response.OAuthLoginResponse;

/**
 * WeChat's answer to a sign-in request (from WXEntryActivity): with an auth code the account
 * center signs in; a cancel (-2) or a refusal goes to the waiting sign-in as a failure.
 */
public final class WeChatAuthHandler {
    public static final WeChatAuthHandler INSTANCE = new WeChatAuthHandler();

    private WeChatAuthHandler() {
    }

    public void onAuthResp(int errCode, String code) {
        final OAuthCallback<OAuthLoginResponse> callback = WeChatLoginManager.getInstance().takePending();
        if (callback == null) {
            Logger.log("wechat", "auth answer with no sign-in waiting: " + errCode);
            return;
        }
        if (errCode != 0 || code == null || code.isEmpty()) {
            callback.onFailed(1, errCode == 0 ? -4 : errCode, WeChatErrorMapper.getMessage(errCode == 0 ? -4 : errCode));
            return;
        }
        callback.onResume();
        OAuthApiClient.getInstance().loginWithProvider("wechat", code, new ResponseCallback<OAuthLoginResponse>() {
            @Override
            public void onSuccess(OAuthLoginResponse result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailed(2, ErrorHelper.codeOf(error), error.getMessage());
            }
        });
    }
}
