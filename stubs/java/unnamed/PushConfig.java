package unnamed;

/**
 * Stand-in for the in-house DPush SDK's channel setting (the SDK is not served): the SDK's own
 * channel.
 */
public final class PushConfig {
    public static String type = "dpush";

    private PushConfig() {
    }
}
