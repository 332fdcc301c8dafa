package unnamed;

/**
 * HTTP basic-auth accounts for the test web hosts (m. and u.testing). The credentials are kept
 * outside the code and are not known here: they stay null, so those hosts get no answer.
 */
public final class WechatConfig {

    // Credentials not in the source: deliberately null (never invented).
    public static String mobileUsername = null;
    public static String mobilePassword = null;
    public static String userUsername = null;
    public static String userPassword = null;

    private WechatConfig() {
    }
}
