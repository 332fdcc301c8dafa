/*
 * Wraps a context so callers can ask NotificationManagerCompat whether this app's notifications
 * are allowed. from makes a new helper on each call and nothing is cached, so each check reads the
 * current setting.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the system lets the app show notifications.
 */
public final class NotificationPermissionHelper {
    private final Context context;

    private NotificationPermissionHelper(Context context) {
        this.context = context;
    }

    public static NotificationPermissionHelper from(Context context) {
        return new NotificationPermissionHelper(context);
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
