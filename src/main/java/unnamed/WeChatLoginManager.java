package unnamed;

import com.dji.accountcenter.response.OAuthLoginResponse;

/**
 * WeChat sign-in. The WeChat app is not on this host, so WeChat sign-in is not offered
 * (isEnabled false) and a sign-in asked for all the same fails (request 1, errCode -3, "sent
 * failed" in WeChat's codes).
 */
public final class WeChatLoginManager {
    private static final WeChatLoginManager INSTANCE = new WeChatLoginManager();

    private WeChatLoginManager() {
    }

    public static WeChatLoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public void login(OAuthCallback<OAuthLoginResponse> callback) {
        callback.onFailed(1, -3, "wechat unavailable");
    }
}
