package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.dji.overSeaStore.R;
import com.dji.store.hook.StartActivityInterceptor;

/**
 * Asks the user to turn notifications on, when they are off, with the reason of the guide's type;
 * agreeing opens the app's notification settings.
 */
public final class GuidePushHelper {

    private GuidePushHelper() {
    }

    public static void show(final Activity activity, GuidePushType type) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.guide_push_title)
                .setMessage(type.messageRes)
                .setPositiveButton(R.string.guide_push_open, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    StartActivityInterceptor.startActivity(activity, intent);
                })
                .setNegativeButton(R.string.guide_push_later, null)
                .show();
    }
}
