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

    /** The pages the store's card payment ends on when paid (the pay web page closes as paid there). */
    public String[] getCreditPaySuccessUrls() {
        return new String[]{new UrlConfig().getBaseUrl() + "payment/success"};
    }

    /** The country the store pages are asked for: the locale's, else the US store. */
    private static String country() {
        String code = LocationHelper.getInstance().getCountryCode();
        return code == null ? "us" : code;
    }

    /** The store's category list. */
    public String getCategoryListUrl() {
        return new UrlConfig().getBaseUrl() + "api/categories?country=" + country();
    }

    /** One category's page (product sections, popular list, filters). */
    public String getCategoryUrl(String slug) {
        return new UrlConfig().getBaseUrl() + "api/categories/" + android.net.Uri.encode(slug)
                + "?country=" + country();
    }

    /** The order-detail request's server path for an order id (withItems adds the items). */
    public String getOrderDetail(String orderId, boolean withItems) {
        return "api/orders/" + android.net.Uri.encode(orderId) + (withItems ? "?items=1" : "");
    }

    /** The shipping methods (and their fees) of an order to an address: POST of the order's items. */
    public String getRequestApi() {
        return new UrlConfig().getBaseUrl() + "api/v5/shipping/methods";
    }

    /** Products by their slugs (comma-separated) as sold in a region. */
    public String getProductList(String slugs, String region) {
        return new UrlConfig().getBaseUrl() + "api/v5/products?slugs=" + android.net.Uri.encode(slugs)
                + "&country=" + android.net.Uri.encode(region == null ? "" : region);
    }

    /** Checks a coupon code against an order (POST of country, email and products); answers its discount. */
    public String couponVerifyUrl(boolean virtual, String code) {
        return new UrlConfig().getBaseUrl() + "api/v5/coupons/verify?code=" + android.net.Uri.encode(code)
                + (virtual ? "&virtual=1" : "");
    }

    /** The page of the analytics (product improvement) privacy terms. */
    public static String getPrivacyUrl() {
        return ApiClient.getInstance().getPrivacyPolicyUrl();
    }

    /** The countries an address can be in. */
    public String getNationUrl() {
        return new UrlConfig().getBaseUrl() + "api/v5/addresses/nations";
    }

    /** The pay methods of an order (query: source, total_cents, order_uuid, country and, in China, the region). */
    public String buildPayMethodUrl(String query) {
        return new UrlConfig().getBaseUrl() + "api/v5/pay_methods?" + query;
    }

    /** An order, to PATCH its gateway or paid state. */
    public String buildOrderUpdateUrl(String uuid) {
        return new UrlConfig().getBaseUrl() + "api/orders/" + android.net.Uri.encode(uuid);
    }

    /** An order's detail. */
    public String buildOrderDetailUrl(String orderId, boolean withItems) {
        return new UrlConfig().getBaseUrl() + getOrderDetail(orderId, withItems);
    }

    /** The store's card payment page of an order. */
    public String buildCardPayUrl(String uuid) {
        return new UrlConfig().getBaseUrl() + "orders/" + android.net.Uri.encode(uuid) + "/pay";
    }
}
