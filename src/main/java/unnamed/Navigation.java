package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.ladder.model.OrderIntentModel;

/**
 * The native screens that React Native pages open, by their routes.
 */
public final class Navigation {

    private Navigation() {
    }

    /** Back to the home screen, on the given tab; the pages above it close. */
    public static void popToTab(Context context, int tab) {
        ARouter.getInstance().build("/app/HomeActivity")
                .withInt(HomeActivity.EXTRA_TAB, tab)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    public static void goStart(Context context) {
        ARouter.getInstance().build("/app/StartActivity").navigation(context);
    }

    public static void openWeb(Activity activity, String url, String title) {
        ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", url)
                .withString("webTitle", title)
                .navigation(activity);
    }

    public static void openCreditPage(Activity activity, String url) {
        openWeb(activity, url, null);
    }

    /** The gray-release page, where a tester picks the pre-release the app runs against. */
    public static void openGrayPage(Activity activity, String url) {
        ARouter.getInstance().build("/plus/GraySetActivity")
                .withString("webUrl", url)
                .navigation(activity);
    }

    public static void openMsgCenter(Context context) {
        CategoryNavigator.openMessageCenter(context);
    }

    public static void openOrderDetail(Activity activity, String orderNum) {
        CategoryNavigator.openOrderDetail(activity, orderNum);
    }

    public static void openOrderDetail(Activity activity, String orderNum, boolean fromPosting) {
        CategoryNavigator.openOrderByNumber(activity, orderNum, fromPosting);
    }

    public static void openCategory(Activity activity, String slug, String title) {
        ARouter.getInstance().build("/purchase/NewCategoryDetailActivity")
                .withString("categorySlug", slug)
                .withString("title", title)
                .navigation(activity);
    }

    public static void openShop(Activity activity, String slug, String category, String title) {
        ARouter.getInstance().build("/purchase/NewCategoryDetailActivity")
                .withString("categorySlug", slug)
                .withString("title", title)
                .navigation(activity);
    }

    /** The search screen (it starts empty: it takes no keyword), tagged as opened from a RN page. */
    public static void openSearch(Activity activity, String keyword) {
        ARouter.getInstance().build("/purchase/SearchActivity")
                .withString("keyFrom", "rn")
                .navigation(activity);
    }

    public static void openFeedback(Activity activity) {
        ARouter.getInstance().build("/plus/UserFeedbackActivity").navigation(activity);
    }

    public static void openSupport(Activity activity) {
        CategoryNavigator.openSupport(activity, "rn");
    }

    public static void openMyAddressList(Activity activity) {
        ARouter.getInstance().build("/purchase/AddressListActivity").navigation(activity);
    }

    public static void openMyCouponList(Activity activity) {
        ARouter.getInstance().build("/purchase/CouponListActivity").navigation(activity);
    }

    /** The user's profile editor; its result comes back with requestCode. */
    public static void openMyProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/plus/UserEditActivity").navigation(activity, requestCode);
    }

    public static void openWebPay(Activity activity, String url, int webPayTag, int requestCode) {
        CategoryNavigator.openUrl(activity, url, webPayTag, requestCode);
    }

    public static OrderIntentModel getOrderIntent() {
        return CategoryNavigator.getOrderIntent();
    }

    public static void setOrderIntent(OrderIntentModel order) {
        CategoryNavigator.setOrderIntent(order);
    }

    /** The result page of the order being paid; a null order opens nothing. */
    public static void openPaymentResult(Activity activity, OrderIntentModel order, boolean success, int flags) {
        if (order == null) {
            return;
        }
        ARouter.getInstance().build("/purchase/OrderPayResultActivity")
                .withSerializable("orderData", order)
                .withBoolean("paySuccess", success)
                .withFlags(flags)
                .navigation(activity);
    }
}
