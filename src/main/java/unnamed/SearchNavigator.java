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

    /** The address book to pick the order's address (request 1), the current one marked. */
    public static void openAddressSelector(Activity activity, int from, com.dji.store.basic.ladder.model.AddressModel address) {
        ARouter.getInstance().build("/purchase/AddressListActivity")
                .withInt("addressFrom", from)
                .withSerializable("addressData", address)
                .navigation(activity, 1);
    }

    /** The coupons the order's products can use (request 3), the current one checked. */
    public static void openCouponSelector(Activity activity, String code, java.util.List<com.dji.store.basic.ladder.model.ProductIdEntity> products) {
        ARouter.getInstance().build("/purchase/OrderCouponActivity")
                .withString("orderCouponCode", code)
                .withString("productIdList", new com.google.gson.Gson().toJson(products))
                .navigation(activity, 3);
    }

    /** The invoice choice (request 5) on its current tab, for the order's address. */
    public static void openInvoiceSelector(Activity activity, int selectTab, com.dji.store.basic.ladder.model.AddressModel address) {
        ARouter.getInstance().build("/purchase/InvoiceEditActivity")
                .withInt("selectTab", selectTab)
                .withSerializable("addressModel", address)
                .navigation(activity, 5);
    }
}
