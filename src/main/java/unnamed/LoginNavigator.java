package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the sign-in screen for a result.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    public static void startLogin(Activity activity, int requestCode, boolean fromCheckout) {
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity, requestCode);
    }
}
