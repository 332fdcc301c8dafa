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

    /** Opens a web page (privacy policy, terms) in the store's web screen. */
    public static void openWebPage(Activity activity, String url) {
        openUrl(activity, url, 0, -1);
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
        openUrl(activity, new UrlConfig().getBaseUrl() + "product/" + slug, 0, -1);
    }

    /** A category's products, by its slug. */
    public static void openCategory(Activity activity, String slug) {
        ARouter.getInstance().build("/purchase/NewCategoryDetailActivity")
                .withString("categorySlug", slug)
                .navigation(activity);
    }

    /** The battery rental page. */
    public static void openBatteryRent(Activity activity) {
        openUrl(activity, new UrlConfig().getBaseUrl() + "battery-rent", 0, -1);
    }

    /** Customer support, tagged with where it was opened from. */
    public static void openSupport(Activity activity, String source) {
        ARouter.getInstance().build("/purchase/SupportFloatActivity")
                .withString("from", source)
                .navigation(activity);
    }

    /** Opens a web page of the store (account pages and the like). */
    public static void openUrl(Activity activity, String url) {
        openWebPage(activity, url);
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
}
