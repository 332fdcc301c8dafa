/*
 * Shows an alert with the base URL from UrlConfig, whether gray release is on and whether pay now
 * is enabled, read afresh on each show; the OK button only dismisses. It needs a live activity to
 * attach the dialog to.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** The debug tools of debug builds: shows which server and switches this app runs with. */
public final class DebugToolHelper {

    public static DebugToolHelper instance;

    private final Activity activity;

    public DebugToolHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Debug")
                .setMessage("server: " + new UrlConfig().getBaseUrl()
                        + "\ngray: " + GrayReleaseManager.Holder.INSTANCE.isGrayEnabled()
                        + "\npay now: " + AppPreferences.INSTANCE.isPayNowEnabled())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
