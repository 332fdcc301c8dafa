package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.OrderIntentModel;

/**
 * Opens the store's native screens. It also keeps the order being paid, so the payment result
 * can open that order afterwards.
 */
public final class CategoryNavigator {

    private static OrderIntentModel orderIntent;

    private CategoryNavigator() {
    }

    public static OrderIntentModel getOrderIntent() {
        return orderIntent;
    }

    public static void setOrderIntent(OrderIntentModel order) {
        orderIntent = order;
    }

    /**
     * The order's result page; a null order opens nothing.
     */
    public static void openOrderByIntent(Activity activity, OrderIntentModel order, boolean fromPosting, int flags) {
        if (order == null) {
            return;
        }
        ARouter.getInstance().build("/purchase/OrderPayResultActivity")
                .withSerializable("orderData", order)
                .withBoolean("fromPosting", fromPosting)
                .withFlags(flags)
                .navigation(activity);
    }

    /**
     * The order with this number; an empty number opens nothing.
     */
    public static void openOrderByNumber(Activity activity, String orderNum, boolean fromPosting) {
        if (orderNum == null || orderNum.isEmpty()) {
            return;
        }
        OrderIntentModel order = new OrderIntentModel();
        order.setOrderNum(orderNum);
        openOrderByIntent(activity, order, fromPosting, 0);
    }

    /**
     * The notification (message) centre.
     */
    public static void openMessageCenter(Context context) {
        ARouter.getInstance().build("/plus/NotificationCenterActivity").navigation(context);
    }

    /**
     * A payment page on the web, tagged with where the payment started.
     */
    public static void openUrl(Activity activity, String url, int webPayTag, int requestCode) {
        ARouter.getInstance().build("/purchase/StorePayWebActivity")
                .withString("webUrl", url)
                .withInt("webPayTag", webPayTag)
                .navigation(activity, requestCode);
    }

    /** A product's page in the store's web screen, tagged with where it was opened from. */
    public static void openUrl(Activity activity, String url, int from, String source) {
        ARouter.getInstance().build("/purchase/StoreWebActivity")
                .withString("webUrl", url)
                .withInt("from", from)
                .withString("commoditySource", source)
                .navigation(activity);
    }

    /** A product's page by its slug, with its title and picture, tagged with where it was opened from. */
    public static void openProduct(Activity activity, String slug, String title, String image, int from, String source) {
        ARouter.getInstance().build("/purchase/StoreWebActivity")
                .withString("webUrl", new UrlConfig().getBaseUrl() + "product/" + slug)
                .withString("webTitle", title)
                .withString("productSlug", slug)
                .withString("productCover", image)
                .withInt("from", from)
                .withString("commoditySource", source)
                .navigation(activity);
    }

    public static void openProductDetail(Activity activity, String slug, String title, String image, int from, String source) {
        openProduct(activity, slug, title, image, from, source);
    }

    /** Opens a web page (privacy policy, terms, live chat, notices) in the plain web screen. */
    public static void openWebPage(Activity activity, String url) {
        openWeb(activity, url, null, false);
    }

    /** One of the user's own pages (orders, credits, referral) in the app's web screen for them. */
    public static void openOwnPage(Activity activity, String url) {
        ARouter.getInstance().build("/purchase/StoreDjiWebActivity").withString("webUrl", url).navigation(activity);
    }

    /** A web page with a title in the plain web screen; withCookie signs the page in with the user's cookies. */
    public static void openWeb(Activity activity, String url, String title, boolean withCookie) {
        ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", url)
                .withString("webTitle", title)
                .withBoolean("webSetCookie", withCookie)
                .navigation(activity);
    }

    /** A link outside the store (a social page), in the phone's browser or app for it. */
    public static void openExternalLink(Activity activity, String url) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /** A sub-category's "more" product list. */
    public static void openCategory(Activity activity, String slug, String title) {
        ARouter.getInstance().build("/purchase/CategoryDetailMoreActivity")
                .withString("slug", slug)
                .withString("title", title)
                .navigation(activity);
    }

    /** A link of a store page (a card, a banner) in the plain web screen. */
    public static void openLink(Activity activity, String url, String title) {
        openWeb(activity, url, title, false);
    }

    /** The native payment screen for an order; the result comes back with requestCode. */
    public static void openPaymentPage(Activity activity, OrderIntentModel order, int requestCode) {
        setOrderIntent(order);
        ARouter.getInstance().build("/purchase/OrderPayActivity")
                .withSerializable("orderData", order)
                .withString("orderId", order.getUuid())
                .navigation(activity, requestCode);
    }

    /** A product's page, by its slug. */
    public static void openProduct(Activity activity, String slug) {
        openProduct(activity, slug, null, null, 0, null);
    }

    /** A category's products, by its slug. */
    public static void openCategory(Activity activity, String slug) {
        ARouter.getInstance().build("/purchase/NewCategoryDetailActivity")
                .withString("categorySlug", slug)
                .navigation(activity);
    }

    /** The battery rental page. */
    public static void openBatteryRent(Activity activity) {
        openWebPage(activity, new UrlConfig().getBaseUrl() + "battery-rent");
    }

    /** Customer support, tagged with where it was opened from. */
    public static void openSupport(Activity activity, String source) {
        ARouter.getInstance().build("/purchase/SupportFloatActivity")
                .withString("from", source)
                .navigation(activity);
    }

    /** The account's orders (the store's order list page). */
    public static void openOrderList(Activity activity) {
        openOwnPage(activity, new UrlConfig().getBaseUrl() + new UrlConfig().getOrderPath().substring(1));
    }

    /**
     * A gateway's payment page: the gateway's form (its action, method and fields) is loaded in the
     * web payment screen for this order.
     */
    public static void openPayment(Activity activity, String url, String gateway, String method,
                                   java.util.Map<String, String> params, OrderIntentModel order, int payFrom, String payType) {
        setOrderIntent(order);
        ARouter.getInstance().build("/purchase/PayResultWebActivity")
                .withString("webUrl", url)
                .withString("webGateway", gateway)
                .withString("webMethod", method)
                .withString("webParams", new com.google.gson.Gson().toJson(params))
                .withInt("orderFrom", payFrom)
                .withString("webPayType", payType)
                .withSerializable("orderModel", order)
                .navigation(activity);
    }

    /** The sign-in screen. */
    public static void openLogin(Activity activity) {
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity);
    }

    /** The live chat page. */
    public static void openChatUrl(Activity activity, String url) {
        ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", url)
                .withBoolean("messageChatPage", true)
                .navigation(activity);
    }

    /** A link of the store: the native page it names, else its page on the web. */
    public static void navigate(Activity activity, String url) {
        com.alibaba.android.arouter.facade.Postcard page = StoreWebRouter.route(url, "article");
        if (page == null) {
            page = ARouter.getInstance().build("/purchase/StoreWebActivity").withString("webUrl", url);
        }
        page.navigation(activity);
    }

    /** The address form of a region: the China form (region picker) or the international one. */
    static String addressFormPath(String region) {
        return "cn".equalsIgnoreCase(region) ? "/purchase/AddressEditActivity" : "/purchase/AddressEditEnActivity";
    }

    /** A new address (request 1: the list adds what comes back). */
    public static void toAddAddress(Activity activity, String region) {
        ARouter.getInstance().build(addressFormPath(region)).withInt("addressType", 1).withInt("addressFrom", 1)
                .navigation(activity, 1);
    }

    /** Edits an address (request 2: the list replaces it with what comes back). */
    public static void toEditAddress(Activity activity, com.dji.store.basic.ladder.model.AddressModel address) {
        ARouter.getInstance().build(addressFormPath(address.getCountry())).withInt("addressType", 2).withInt("addressFrom", 2)
                .withSerializable("addressData", address).navigation(activity, 2);
    }

    /** Opens a web page of the store (account pages and the like). */
    public static void openUrl(Activity activity, String url) {
        openWebPage(activity, url);
    }

    /** Back to the store's home tab. */
    public static void navigateToShop(Activity activity) {
        ARouter.getInstance().build("/app/HomeActivity").withInt("tab", 0).navigation(activity);
    }

    /** Leaving the pay result page goes back to the store's home tab. */
    public static void navigateOnClose(Activity activity) {
        navigateToShop(activity);
    }

    /** A product's page with a coupon to apply there. */
    public static void openProduct(Activity activity, String slug, String coupon) {
        openUrl(activity, new UrlConfig().getBaseUrl() + "product/" + slug
                + (coupon == null || coupon.isEmpty() ? "" : "?coupon=" + android.net.Uri.encode(coupon)), 0, (String) null);
    }

    public static void openPushNotificationSettings(Activity activity) {
        ARouter.getInstance().build("/plus/NotificationSettingsActivity").navigation(activity);
    }

    /** The home screen, on its store tab. */
    public static void toHome(Activity activity) {
        ARouter.getInstance().build("/app/HomeActivity").navigation(activity);
    }

    /** Opens a link: a web page in the store's web screen, anything else with the app that handles it. */
    public static void openUri(Activity activity, android.net.Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            openWebPage(activity, uri.toString());
        } else {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
        }
    }

    /** What happens with the user's feedback (a web page). */
    public static void openFeedbackInfo(Activity activity) {
        openWebPage(activity, new UrlConfig().getBaseUrl() + "feedback/info");
    }

    /** The native cart. */
    public static void toCart(Activity activity, String from) {
        ARouter.getInstance().build("/purchase/ShopCartActivity").withString("from", from).navigation(activity);
    }

    /** The sign-in screen, its result coming back under requestCode. */
    public static void toLogin(Activity activity, int requestCode) {
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity, requestCode);
    }

    /** After an address is made for a product: the product's page. */
    public static void navigateToProduct(Activity activity, com.dji.store.basic.ladder.model.AddressModel address, String productId, String variantExt) {
        openProduct(activity, productId);
    }

    /** The pay result page of an order as the pay screen has it; none for a null order. */
    public static void openPayResult(Activity activity, com.dji.store.basic.ladder.model.OrderModel order, boolean paid, int orderFrom) {
        if (order != null) {
            openPaymentResult(activity, PaymentHelper.buildParams(order), paid, orderFrom);
        }
    }

    /** The pay result page of an order; the page reads paid or not from the order's status. */
    public static void openPaymentResult(Activity activity, OrderIntentModel order, boolean paid, int orderFrom) {
        openOrderByIntent(activity, order, false, 0);
    }

    /** An order's page of the store (on the web), by its number or uuid. */
    public static void openOrderDetail(Activity activity, String orderNum) {
        openOwnPage(activity, new UrlConfig().getBaseUrl() + new UrlConfig().getOrderPath().substring(1) + "/" + android.net.Uri.encode(orderNum));
    }

    /** An order's page, by its uuid (the order detail route). */
    public static void toOrderDetail(Activity activity, String uuid) {
        ARouter.getInstance().build("/purchase/OrderDetailActivity").withString("orderId", uuid).navigation(activity);
    }

    /** A web page with its title. */
    public static void openWebPage(Activity activity, String url, String title) {
        openWeb(activity, url, title, false);
    }

    /** The phone-binding page in the plain web screen; its result comes back with requestCode. */
    public static void openBindPhone(Activity activity, String url, int requestCode) {
        ARouter.getInstance().build("/purchase/WebActivity").withString("webUrl", url).navigation(activity, requestCode);
    }

    /** The web invoice form, filled with the invoice so far; the invoice comes back with requestCode. */
    public static void openInvoiceForm(Activity activity, String url, String title, int requestCode,
                                       com.dji.store.basic.ladder.model.JsInvoice invoice) {
        ARouter.getInstance().build("/purchase/StoreWebActivity")
                .withString("webUrl", url)
                .withString("webTitle", title)
                .withSerializable("jsInvoice", invoice)
                .navigation(activity, requestCode);
    }

    /** The result page of an order placed already paid. */
    public static void openPayment(Activity activity, OrderIntentModel order, boolean fromPosting, int requestCode) {
        setOrderIntent(order);
        ARouter.getInstance().build("/purchase/OrderPayResultActivity")
                .withSerializable("orderData", order)
                .withBoolean("fromPosting", fromPosting)
                .navigation(activity, requestCode);
    }

    /**
     * The pay page of a placed order: China's (the gateways) in the mainland, else the overseas
     * checkout (cards and local methods), told the order came from orderFrom.
     */
    public static void openPaymentResult(Activity activity, OrderIntentModel order, int orderFrom) {
        if (LocationHelper.getInstance().isMainland()) {
            openPaymentPage(activity, order, orderFrom);
            return;
        }
        setOrderIntent(order);
        ARouter.getInstance().build("/payment/ForeignNativePayActivity")
                .withSerializable("orderData", order)
                .withInt("orderFrom", orderFrom)
                .navigation(activity);
    }
}
