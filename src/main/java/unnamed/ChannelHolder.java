package unnamed;

/**
 * The install channel read at start; null until a channel is found.
 */
public final class ChannelHolder {

    public static String channel;

    private ChannelHolder() {
    }
}
