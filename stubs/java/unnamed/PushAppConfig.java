package unnamed;

/**
 * Stand-in for the in-house DPush SDK's app settings (the SDK is not served): the key that signs
 * the app's requests and the app's name at the push server.
 */
public final class PushAppConfig {
    public static String secretKey;
    public static String appName;

    private PushAppConfig() {
    }

    public static String getAppName() {
        return appName;
    }
}
