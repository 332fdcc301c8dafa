package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the terms and privacy consent page for a result. */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    public static void navigateTo(Activity activity, int requestCode) {
        ARouter.getInstance().build("/plus/PrivacyActivity").navigation(activity, requestCode);
    }
}
