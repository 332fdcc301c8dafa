/*
 * Gives wording for WeChat's answer codes by switching on the SDK's own BaseResp.ErrCode
 * constants, so the cases track the SDK's values instead of literal numbers, and it also has a
 * case for ERR_BAN.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Words for WeChat's answer codes. */
public final class WechatErrorUtils {
    private WechatErrorUtils() {
    }

    public static String getErrorMessage(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "ok";
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "user cancelled";
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return "sending failed";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "authorization denied";
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return "unsupported";
            case BaseResp.ErrCode.ERR_BAN:
                return "banned";
            // Any code outside those constants becomes "error " followed by the number.
            default:
                return "error " + errCode;
        }
    }
}
