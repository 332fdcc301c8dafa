/*
 * Lighter base screen on the plain platform Activity with one lazily created progress dialog. It
 * wraps the base context through the keyboard helper, sets the default status bar and reports new
 * intents to push analytics. On destroy it dismisses the dialog and, unless unregisterOnDestroy
 * has been cleared, cancels this activity's image-loader requests.
 */
package com.dji.store.basic.ladder.base.activity;

import com.dji.store.basic.ladder.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ImageLoaderInitializer;
import unnamed.KeyboardUtils;
import unnamed.StatusBarHelper;

public class BaseActivityV2 extends Activity {

    public ProgressDialog waitingDialog;

    /**
     * Subclasses clear this to keep image-loader requests alive after onDestroy.
     */
    public boolean unregisterOnDestroy = true;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(KeyboardUtils.wrapContext(newBase));
    }

    /**
     * Cancelable and outside-touch settings are applied only when the dialog is first created;
     * later calls just change its message.
     */
    public Dialog getWaitDialog(int msg, int res) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.setCancelable(true);
        }
        waitingDialog.setMessage(getString(res));
        return waitingDialog;
    }

    public synchronized void hideWaitingDialog() {
        // Does nothing once the activity is finishing, so a call made after finish() leaves the
        // dialog up.
        if (isFinishing()) {
            return;
        }
        if (isWaitDialogShowing()) {
            waitingDialog.dismiss();
        }
    }

    public synchronized boolean isWaitDialogShowing() {
        return (waitingDialog != null) && waitingDialog.isShowing();
    }

    public synchronized void showWaitingDialog() {
        if (isFinishing()) {
            return;
        }
        getWaitDialog(0, R.string.please_wait).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setDefault(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hideWaitingDialog returns early when the activity is finishing, so the direct check that
        // follows dismisses the dialog in that case too.
        hideWaitingDialog();
        if (isWaitDialogShowing()) {
            waitingDialog.dismiss();
        }
        if (unregisterOnDestroy) {
            ImageLoaderInitializer.getInstance().cancelAll(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent is also passed to the analytics push helper after normal handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
