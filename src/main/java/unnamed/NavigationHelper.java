/*
 * Opens the profile editor through the router's /plus/UserEditActivity route, so the result comes
 * back to the given activity under requestCode.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the profile editor for a result. */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void startEditProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/plus/UserEditActivity").navigation(activity, requestCode);
    }
}
