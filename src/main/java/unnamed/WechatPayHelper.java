package unnamed;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat app with the server's prepay fields (appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign). WeChat answers in WXPayEntryActivity, which posts a
 * WechatResultEvent.
 */
public class WechatPayHelper {

    private final Activity activity;

    public WechatPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * WeChat must be installed for a payment to start.
     */
    public boolean isAvailable() {
        return WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled();
    }

    public boolean pay(JsonObject info) {
        PayReq req = new PayReq();
        req.appId = text(info, "appid");
        req.partnerId = text(info, "partnerid");
        req.prepayId = text(info, "prepayid");
        req.packageValue = text(info, "package");
        req.nonceStr = text(info, "noncestr");
        req.timeStamp = text(info, "timestamp");
        req.sign = text(info, "sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        return api.sendReq(req);
    }

    private static String text(JsonObject info, String key) {
        JsonElement element = info.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
