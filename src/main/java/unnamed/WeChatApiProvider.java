package unnamed;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API (WeChat's SDK), registered under the app id the "wechat.app.id" setting
 * names (none is set on this host, so WeChat is not offered).
 */
public final class WeChatApiProvider {
    public static final WeChatApiProvider INSTANCE = new WeChatApiProvider();
    public static final String APP_ID = "wechat.app.id";

    private IWXAPI api;

    private WeChatApiProvider() {
    }

    public static String appId() {
        return System.getProperty(APP_ID, "");
    }

    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApplication.application.getApplicationContext(), appId(), true);
            api.registerApp(appId());
        }
        return api;
    }
}
