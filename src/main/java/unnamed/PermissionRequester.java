/*
 * Runs a runtime-permission request for one activity and reports a single granted or not-granted
 * result through resultCallback. requestPermissions stores the pending permissions and texts, asks
 * the system, and posts a half-second timer that shows a guide banner unless the answer arrives
 * first. onRequestPermissionsResult (code 901) cancels that timer, then reports success, reports
 * failure, or offers a dialog leading to settings. The return from settings is caught by
 * onActivityResult (code 902) or, for the notification permission alone on Android 13+, by an
 * activity-resume callback. Each path re-checks the grants, reports, and clears the pending state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dji.store.R;
import com.dji.store.basic.ladder.view.StoreAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequester {

    /**
     * Shared checker used for every grant check.
     */
    public static final PermissionChecker Companion = new PermissionChecker();
    public final Activity activity;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Permissions of the request in progress. It is null when none is pending, and reportResult
     * then reports false.
     */
    public String[] permissions;
    /**
     * When true, a denial is reported straight back instead of offering the settings dialog.
     */
    public boolean showRationale;
    public String settingGuideText;
    public PermissionGuideBanner guideView;
    public String introduceText;
    public PermissionResultCallback resultCallback;
    /**
     * Shows the guide banner; it is posted 500 ms after each request and removed when the answer
     * arrives.
     */
    public final Runnable timeoutRunnable;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
        this.timeoutRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PermissionRequester.onRequestTimeout(PermissionRequester.this);
            }
        };
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                // Only the notification-settings path registers this callback. On the next resume
                // the grants are re-checked and reported, and the pending state is cleared.
                PermissionRequester.this.reportResult("go system setting");
                // Registration happens only on API 33 and above, so this check holds whenever the
                // callback was registered here.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.unregisterActivityLifecycleCallbacks(this);
                }
                PermissionRequester.resetOnResume(PermissionRequester.this);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
            }
        };
    }

    public static final void resetOnResume(PermissionRequester requester) {
        requester.clearPending();
    }

    // Shows the guide banner while the system permission dialog is still pending
    public static final void onRequestTimeout(PermissionRequester requester) {
        PermissionGuideBanner guideView = requester.guideView;
        if (guideView != null) {
            guideView.show();
        }
        String[] permissions = requester.permissions;
        Logger.log("request_permission", "start request permission:" + (permissions != null ? String.join(",", permissions) : null));
    }

    /**
     * Positive settings-dialog button: opens settings and keeps the pending state so the return
     * path can report, then passes the click to the tracking helper.
     */
    public static final void onGoSettingsClick(PermissionRequester requester, DialogInterface dialog, int which) {
        requester.goSystemSetting();
        String[] permissions = requester.permissions;
        Logger.log("request_permission", "user go settings,permission:" + (permissions != null ? String.join(",", permissions) : null));
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Negative settings-dialog button: reports the current grant state and ends the request.
     */
    public static final void onRefuseSettingsClick(PermissionRequester requester, DialogInterface dialog, int which) {
        String[] permissions = requester.permissions;
        Logger.log("request_permission", "user refuse go settings,permission:" + (permissions != null ? String.join(",", permissions) : null));
        requester.reportResult("refuse go setting");
        requester.clearPending();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public final void reportResult(String reason) {
        String[] requested = this.permissions;
        if (requested != null) {
            // The result is the live grant state of every stored permission, not the dialog's
            // answer; reason only goes into the log.
            boolean allGranted = Companion.hasAll(this.activity, requested);
            PermissionResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(allGranted);
            }
            Logger.log("request_permission", (allGranted ? "granted" : "not granted") + " permission after " + reason + ':' + String.join(",", requested));
            return;
        }
        // With no pending request the callback still receives false.
        PermissionResultCallback callback = this.resultCallback;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public final void goSystemSetting() {
        Intent intent;
        String[] requested = this.permissions;
        // With no pending permissions nothing is opened.
        if (requested != null) {
            // On Android 13+ the notification permission alone is handled by the notification settings page
            if (Build.VERSION.SDK_INT < 33 || requested.length != 1 || !Intrinsics.areEqual(requested[0], "android.permission.POST_NOTIFICATIONS")) {
                // The app-details screen is opened with code 902, so onActivityResult reports when
                // the user comes back.
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                try {
                    this.activity.startActivityForResult(intent, 902);
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    String[] permissions = this.permissions;
                    Logger.log("request_permission", "goSystemSetting failed,message:" + message + ",permission:" + (permissions != null ? String.join(",", permissions) : null));
                    reportResult("go system setting failed");
                    clearPending();
                    return;
                }
            }
            // Registered before opening, so the next activity resume reports the result.
            this.activity.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            NotificationSettings.open(this.activity);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 902) {
            reportResult("request permission");
            clearPending();
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 901) {
            return;
        }
        // The timer is cancelled first so the banner cannot appear after the answer.
        AsyncExecutor.handler().removeCallbacks(this.timeoutRunnable);
        PermissionGuideBanner guideView = this.guideView;
        if (guideView != null) {
            guideView.dismiss();
        }
        boolean allGranted = grantResults.length > 0;
        // 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults array counts as not
        // granted.
        for (int i : grantResults) {
            if (i != 0) {
                allGranted = false;
            }
        }
        // Success clears the state before calling back.
        if (allGranted) {
            String[] curPermissions = this.permissions;
            Logger.log("request_permission", "Android user agree permission:" + (curPermissions != null ? String.join(",", curPermissions) : null));
            clearPending();
            PermissionResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(true);
            }
        } else if (this.showRationale) {
            PermissionResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            // Otherwise the settings dialog is offered, and its buttons lead to the report later.
            showSettingsDialog();
        }
    }

    public final void requestPermissions(String introduceText, String settingGuideText, String[] permissions, boolean showNotification) {
        // If everything is already granted, true is reported at once and nothing is stored.
        if (Companion.hasAll(this.activity, permissions)) {
            PermissionResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        String[] curPermissions = this.permissions;
        // The expression equals 1 exactly when the array is non-empty, so only a leftover
        // non-empty request is logged.
        if (curPermissions != null && ((curPermissions.length == 0 ? 1 : 0) ^ 1) == 1) {
            Logger.warn("request_permission", "last curPermissions not cleared:" + (curPermissions != null ? String.join(",", curPermissions) : null) + "\nnew" + String.join(",", permissions));
        }
        // A copy is kept, so later changes to the caller's array leave the pending request
        // unchanged.
        this.permissions = Arrays.copyOf(permissions, permissions.length);
        this.introduceText = introduceText;
        this.settingGuideText = settingGuideText;
        this.showRationale = showNotification;
        // Request code 901 ties the answer to onRequestPermissionsResult.
        this.activity.requestPermissions(permissions, 901);
        PermissionGuideBanner.Factory factory = PermissionGuideBanner.FACTORY;
        View view = this.activity.findViewById(android.R.id.content);
        String title = this.activity.getString(R.string.permission_request_title);
        // The banner is created now over the activity's content view, but only the timer shows it.
        this.guideView = factory.create((ViewGroup) view, title, introduceText);
        AsyncExecutor.handler().postDelayed(this.timeoutRunnable, 500L);
    }

    /**
     * Ends the pending request and dismisses and drops the banner; resultCallback and
     * showRationale are kept.
     */
    public final void clearPending() {
        this.permissions = null;
        this.introduceText = null;
        this.settingGuideText = null;
        PermissionGuideBanner banner = this.guideView;
        if (banner != null) {
            banner.dismiss();
        }
        this.guideView = null;
    }

    public final void setCallback(PermissionResultCallback callback) {
        this.resultCallback = callback;
    }

    public final void showSettingsDialog() {
        // The message falls back to an empty string when no guide text was given.
        StoreAlertDialog.Builder builder = new StoreAlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.permission_request_title)).setMessage(this.settingGuideText != null ? this.settingGuideText : "").setPositiveButton(this.activity.getString(R.string.push_dialog_positive_button_setting), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                PermissionRequester.onGoSettingsClick(PermissionRequester.this, dialogInterface, i);
            }
        });
        Dialog dialog = builder.setNegativeButton(this.activity.getString(R.string.push_dialog_negative_button_later), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                PermissionRequester.onRefuseSettingsClick(PermissionRequester.this, dialogInterface, i);
            }
        }).create();
        // Back and outside taps are disabled, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static final class PermissionChecker {
        public PermissionChecker() {
        }

        public final boolean hasAll(Context context, String[] permissions) {
            for (String permission : permissions) {
                // -1 is PackageManager.PERMISSION_DENIED; an empty array counts as all granted.
                if (ContextCompat.checkSelfPermission(context, permission) == -1) {
                    return false;
                }
            }
            return true;
        }
    }
}
