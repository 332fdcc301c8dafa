package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the user's own pages by their routes. */
public final class PageRouter {

    private PageRouter() {
    }

    /** The signed-in user's profile, for a result. */
    public static void toProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/plus/UserCenterActivity")
                .withInt("userId", UserManager.getInstance().getUserId())
                .navigation(activity, requestCode);
    }

    public static void toCouponList(Activity activity) {
        ARouter.getInstance().build("/purchase/CouponListActivity").navigation(activity);
    }

    /** The privacy policy the privacy settings are about (a web page). */
    public static void openPrivacySettings(Activity activity) {
        CategoryNavigator.openWebPage(activity, ApiClient.getInstance().getPrivacyPolicyUrl());
    }
}
