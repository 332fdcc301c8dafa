package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the product search screen and the support panel, told where they were opened from.
 */
public final class SearchNavigator {

    private SearchNavigator() {
    }

    public static void openSearch(Activity activity, String from) {
        ARouter.getInstance().build("/purchase/SearchActivity")
                .withString("keyFrom", from)
                .navigation(activity);
    }

    /** The support panel, told where it was opened from. */
    public static void navigate(Activity activity, String from) {
        ARouter.getInstance().build("/purchase/SupportFloatActivity").withString("from", from).navigation(activity);
    }

    public static void openSupport(Activity activity, String from) {
        navigate(activity, from);
    }

    /** The address search screen, with the text typed so far; it answers the request with the address. */
    public static void open(Activity activity, String text, int requestCode) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/purchase/AddressPredictActivity")
                .withString("inputText", text).navigation(activity, requestCode);
    }

    /** The card payment page of an order, in the store's web pay screen (its result comes back as request 3). */
    public static void openCardPay(Activity activity, String url) {
        CategoryNavigator.openUrl(activity, url, 2, 3);
    }
}
