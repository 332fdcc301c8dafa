package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the product search screen, tagged with the screen it was opened from.
 */
public final class SearchNavigator {

    private SearchNavigator() {
    }

    public static void openSearch(Activity activity, String from) {
        ARouter.getInstance().build("/purchase/SearchActivity")
                .withString("keyFrom", from)
                .navigation(activity);
    }
}
