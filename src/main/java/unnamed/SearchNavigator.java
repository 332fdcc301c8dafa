package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the store's side screens: customer support. */
public final class SearchNavigator {
    private SearchNavigator() {
    }

    /** The support panel, told where it was opened from. */
    public static void navigate(Activity activity, String from) {
        ARouter.getInstance().build("/purchase/SupportFloatActivity").withString("from", from).navigation(activity);
    }

    public static void openSupport(Activity activity, String from) {
        navigate(activity, from);
    }
}
