package unnamed;

/** WeChat's answer to a request other than sign-in (a share): logged. */
public final class WeChatRespHandler {
    public static final WeChatRespHandler INSTANCE = new WeChatRespHandler();

    private WeChatRespHandler() {
    }

    public void onResp(int errCode, String errStr) {
        Logger.log("wechat", "answer " + errCode + " " + WeChatErrorMapper.getMessage(errCode) + (errStr == null ? "" : " " + errStr));
    }
}
