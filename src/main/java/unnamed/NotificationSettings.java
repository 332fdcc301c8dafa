/*
 * Opens this app's notification settings screen. It starts ACTION_APP_NOTIFICATION_SETTINGS from
 * the given activity, with the app's own package name as EXTRA_APP_PACKAGE.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system page of this app's notification settings. */
public final class NotificationSettings {

    private NotificationSettings() {
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
