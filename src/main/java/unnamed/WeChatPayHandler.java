package unnamed;

import com.dji.store.biz.purchase.event.WechatResultEvent;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;

/** WeChat Pay's answer (from WXPayEntryActivity), posted to the pay screens as a WechatResultEvent. */
public final class WeChatPayHandler {
    public static final WeChatPayHandler INSTANCE = new WeChatPayHandler();

    private WeChatPayHandler() {
    }

    public void onPayResp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        EventBus.getDefault().post(new WechatResultEvent(resp));
    }
}
