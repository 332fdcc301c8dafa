/*
 * Keeps one permission request at a time in pending and deniedPrompt, and decides each step by
 * checking those permissions again rather than reading the system's result arrays. request either
 * answers at once or shows the system dialog, sometimes after a reason dialog; the host activity
 * must forward onRequestPermissionsResult and onActivityResult, which on denial may open the app's
 * settings page and then check again. Each path ends in onGranted with the whole requested list,
 * in onDenied with only the missing ones, or in nothing when no listener is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a screen's permission requests: the system dialog with the reason text, then on denial a
 * guide that leads to the app's settings page, and the answer to the listener.
 */
public final class PermissionHandler {

    /**
     * These request codes route the two result callbacks here; the host activity's other requests
     * must use different codes, or their results would be taken as permission answers.
     */
    public static final int RC_PERMISSION = 123;
    public static final int RC_SETTINGS = 124;

    private final Activity activity;
    private PermissionListener listener;
    private String[] pending;
    private String deniedPrompt;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * With checkOnly the permissions are only checked: missing ones are reported as denied
     * without asking.
     */
    public void request(String reason, String deniedPrompt, String[] perms, boolean checkOnly) {
        this.pending = perms;
        this.deniedPrompt = deniedPrompt;
        // Example: perms [CAMERA, RECORD_AUDIO] with CAMERA already held gives missing
        // [RECORD_AUDIO], while onGranted would still receive both.
        String[] missing = missing(perms);
        if (missing.length == 0) {
            if (listener != null) {
                listener.onGranted(perms);
            }
        } else if (checkOnly) {
            if (listener != null) {
                listener.onDenied(missing);
            }
        } else if (reason != null && !reason.isEmpty() && shouldShowRationale(missing)) {
            new AlertDialog.Builder(activity).setMessage(reason)
                    .setPositiveButton(android.R.string.ok, (d, w) -> ActivityCompat.requestPermissions(activity, missing, RC_PERMISSION))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> deny(missing))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, missing, RC_PERMISSION);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are ignored; the pending set is checked against what the
        // activity holds now.
        if (requestCode != RC_PERMISSION || pending == null) {
            return;
        }
        String[] missing = missing(pending);
        if (missing.length == 0) {
            if (listener != null) {
                listener.onGranted(pending);
            }
        } else if (deniedPrompt != null && !deniedPrompt.isEmpty()) {
            // The OK button opens this app's details page in system settings, and its return comes
            // to onActivityResult under RC_SETTINGS.
            new AlertDialog.Builder(activity).setMessage(deniedPrompt)
                    .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivityForResult(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)), RC_SETTINGS))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> deny(missing))
                    .show();
        } else {
            deny(missing);
        }
    }

    /**
     * Back from the settings page: the permissions are checked again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SETTINGS || pending == null) {
            return;
        }
        // No denied prompt is shown a second time: whatever is still missing after the settings
        // page goes straight to onDenied.
        String[] missing = missing(pending);
        if (missing.length == 0) {
            if (listener != null) {
                listener.onGranted(pending);
            }
        } else {
            deny(missing);
        }
    }

    private void deny(String[] missing) {
        if (listener != null) {
            listener.onDenied(missing);
        }
    }

    private boolean shouldShowRationale(String[] perms) {
        for (String p : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    private String[] missing(String[] perms) {
        List<String> out = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }
}
