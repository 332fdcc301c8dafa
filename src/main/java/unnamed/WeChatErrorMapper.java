/*
 * Maps a WeChat answer code to a short text for logs and failure reports, using one switch over
 * the literal codes.
 */
package unnamed;

/** WeChat SDK error codes (BaseResp.ErrCode) as text for reports. */
public final class WeChatErrorMapper {
    private WeChatErrorMapper() {
    }

    public static String getMessage(int errCode) {
        switch (errCode) {
            case 0:
                return "ok";
            case -2:
                return "user cancel";
            case -3:
                return "sent failed";
            case -4:
                return "auth denied";
            case -5:
                return "unsupported";
            // Codes without a case, such as -1 or 7, read as "error -1" or "error 7".
            default:
                return "error " + errCode;
        }
    }
}
