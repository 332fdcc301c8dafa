package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's notification settings of the app, and the device id the servers know it by.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static void openNotificationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    public static String getDeviceId(Context context) {
        return ApiClient.getInstance().getDeviceId();
    }
}
