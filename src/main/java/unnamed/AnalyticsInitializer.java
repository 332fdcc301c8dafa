package unnamed;

/**
 * Starts analytics once the user has agreed to the SDKs.
 */
public final class AnalyticsInitializer {

    private static boolean initialized;

    private AnalyticsInitializer() {
    }

    public static void init() {
        initialized = true;
        Logger.log("AnalyticsInitializer init");
    }

    private static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    public static AnalyticsInitializer getInstance() {
        return INSTANCE;
    }

    /** The order-detail request's server path for an order id (withItems adds the items). */
    public String getOrderDetail(String orderId, boolean withItems) {
        return "api/orders/" + android.net.Uri.encode(orderId) + (withItems ? "?items=1" : "");
    }

    /** The page of the analytics (product improvement) privacy terms. */
    public static String getPrivacyUrl() {
        return ApiClient.getInstance().getPrivacyPolicyUrl();
    }
}
