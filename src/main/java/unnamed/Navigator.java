package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the pages the account screen links to, by their routes. */
public final class Navigator {

    private Navigator() {
    }

    public static void toLogin(Activity activity) {
        AppNavigator.openLogin(activity);
    }

    /** The user's orders: the store's order pages on the web. */
    public static void toOrderList(Activity activity) {
        CategoryNavigator.openOrderList(activity);
    }

    public static void toCredits(Activity activity, String url) {
        CategoryNavigator.openOwnPage(activity, url);
    }

    public static void toFeedback(Activity activity) {
        ARouter.getInstance().build("/plus/UserFeedbackActivity")
                .withString("feedbackType", "feedback_type_feedback")
                .navigation(activity);
    }

    public static void toSupport(Activity activity) {
        CategoryNavigator.openSupport(activity, "me");
    }

    public static void toMessages(Activity activity) {
        CategoryNavigator.openMessageCenter(activity);
    }

    /** The referral page, at the address the referral info names. */
    public static void toReferral(Activity activity, String referralUrl) {
        CategoryNavigator.openOwnPage(activity, referralUrl);
    }
}
