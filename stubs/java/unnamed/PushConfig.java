package unnamed;

/**
 * Stand-in for the in-house DPush SDK's channel setting (the SDK is not served): the SDK's own
 * channel.
 */
public final class PushConfig {
    public static String type = "dpush";
    /** The key of the channel configured in this app (XIAOMI_KEY or PENETRATE_KEY turn a Xiaomi channel on). */
    public static String appKey = type;

    private PushConfig() {
    }
}
