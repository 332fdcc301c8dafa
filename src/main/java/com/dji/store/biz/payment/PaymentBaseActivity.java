/*
 * Base activity for payment screens. onCreate reapplies the current resource configuration, locks
 * portrait, and draws the layout behind a transparent status bar. One ProgressDialog is created
 * lazily and shared: showWaitingDialog and dismissWaitingDialog are synchronized, and both do
 * nothing while the activity finishes. Static helpers derive the navigation bar height from the
 * gap between the real screen height and the display height in resources, and keyboard helpers
 * focus an EditText and ask the input method to show.
 */
package com.dji.store.biz.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;


public class PaymentBaseActivity extends Activity {
    /**
     * Null until the first showWaitingDialog; afterwards the same instance is reused and only its
     * message changes.
     */
    public ProgressDialog loadingDialog;

    public static int getNavigationBarHeight(Context context) {
        // Example: a real height of 2400 and a display height of 2280 give 120. If the reflective
        // lookup fails, the real height is 0 and the result is negative.
        return getRealScreenHeight(context) - getDisplayHeight(context);
    }

    public static int getRealScreenHeight(Context context) {
        int screenHeight = 0;
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Display.getRealMetrics is called reflectively; 0 is returned if that fails
        try {
            // getRealMetrics fills dm with the full display size, system bar areas included.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, dm);
            screenHeight = dm.heightPixels;
        } catch (Exception ignored) {
        }

        return screenHeight;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public Dialog createWaitingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The back key can cancel the dialog, but a touch outside it cannot.
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(getString(resId));
        return loadingDialog;
    }

    public synchronized void dismissWaitingDialog() {
        // Dismissing is skipped while the activity is finishing.
        if (isFinishing()) return;

        if (isWaitingDialogShowing())
            loadingDialog.dismiss();
    }

    public void setTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This call replaces the flags set two lines above, so only
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN remains in effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public synchronized boolean isWaitingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public final void showSoftKeyboard(final EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service, the EditText is neither focused nor shown a keyboard.
        if (inputManager != null) {
            editText.setFocusable(true);
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }

    }

    public void refreshResources() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Reapplies the current configuration and metrics to the activity's Resources.
        resources.updateConfiguration(config, dm);
    }

    public void focusInputDelayed(final EditText editText) {
        // The 100 ms delay posts the request on the decor view, after the current layout and focus
        // work.
        this.getWindow().getDecorView().postDelayed(() -> PaymentBaseActivity.this.showSoftKeyboard(editText), 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshResources();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTransparentStatusBar();
        getNavigationBarHeight(this);
    }

    public synchronized void showWaitingDialog() {
        if (isFinishing()) return;

        // Only one dialog is shown no matter how often this is called.
        if (!isWaitingDialogShowing())
            createWaitingDialog(R.string.biz_payment_please_wait).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each new intent to the Sensors Data push tracker after the platform handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
