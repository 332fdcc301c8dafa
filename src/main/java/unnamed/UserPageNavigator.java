/*
 * Opens three settings pages through ARouter route paths from the given activity. These strings
 * must match the paths the target activities register. The service agreement is instead opened as
 * a web page at the terms address from ApiClient.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the pages of the settings screen by their routes. */
public final class UserPageNavigator {

    private UserPageNavigator() {
    }

    public static void openCountrySelection(Activity activity) {
        ARouter.getInstance().build("/plus/CountrySettingActivity").navigation(activity);
    }

    public static void openPasswordChange(Activity activity) {
        ARouter.getInstance().build("/auth/PassModifyActivity").navigation(activity);
    }

    public static void openPrivacySettings(Activity activity) {
        ARouter.getInstance().build("/plus/PrivacySettingsActivity").navigation(activity);
    }

    public static void openServiceAgreement(Activity activity) {
        CategoryNavigator.openWebPage(activity, ApiClient.getInstance().getTermsUrl());
    }
}
