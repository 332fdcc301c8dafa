package unnamed;

/**
 * Stand-in for the in-house DPush SDK's dispatcher (the SDK is not served): the main channel and
 * the secondary one, and the app's listener.
 */
public final class PushDispatcher {
    public static Boolean isStaging = false;
    public static ListenerAdapter listener;
    public static String mainType;
    public static String secondaryType;
    public static PushService mainService;
    public static PushService secondaryService;
    public static final PushHandler handler = new PushHandler();
    /** The configuration keys of the Xiaomi channel and of the pass-through channel. */
    public static final String XIAOMI_KEY = "xiaomi";
    public static final String PENETRATE_KEY = "penetrate";

    private PushDispatcher() {
    }

    public static PushService createService(String type) {
        return new PushServiceImpl(type);
    }

    /** The channel whose notifications are opened: the main one, else the secondary; null before either. */
    public static PushRouter getRouter() {
        PushService service = mainService != null ? mainService : secondaryService;
        return service == null ? null : new PushRouter(service);
    }
}
