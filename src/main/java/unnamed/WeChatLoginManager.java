package unnamed;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat sign-in through WeChat's SDK: an auth request goes to the WeChat app, whose answer
 * (an auth code, or a cancel) comes back through WXEntryActivity to WeChatAuthHandler, which
 * signs in at the account center with the code. WeChat is offered only where its app is
 * installed; without it a sign-in fails at once (request 1, errCode -3, "sent failed").
 */
public final class WeChatLoginManager {
    private static final WeChatLoginManager INSTANCE = new WeChatLoginManager();

    private OAuthCallback<OAuthLoginResponse> pending;

    private WeChatLoginManager() {
    }

    public static WeChatLoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return WeChatApiProvider.INSTANCE.getApi().isWXAppInstalled();
    }

    public void login(OAuthCallback<OAuthLoginResponse> callback) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "store_login_" + System.currentTimeMillis();
        synchronized (this) {
            pending = callback;
        }
        boolean sent = isEnabled() && WeChatApiProvider.INSTANCE.getApi().sendReq(req);
        if (!sent) {
            OAuthCallback<OAuthLoginResponse> failed = takePending();
            if (failed != null) {
                failed.onFailed(1, -3, "wechat unavailable");
            }
        }
    }

    /** The callback of the sign-in waiting for WeChat's answer, once. */
    synchronized OAuthCallback<OAuthLoginResponse> takePending() {
        OAuthCallback<OAuthLoginResponse> callback = pending;
        pending = null;
        return callback;
    }
}
