/*
 * Handles the answer of the SIM pre-login check started by UserOnlineManagerServiceImpl. A true
 * answer warms up the carrier login page and hands the result to AccelerateLoginListener. A false
 * answer or an error falls straight back to the plain route. The held activity, dialog, postcard
 * and request code let whichever path finishes close the dialog and complete the same navigation.
 */
package com.dji.store.biz.auth.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import unnamed.ChannelHolder;
import unnamed.ResponseCallback;

public class SimLoginPrepareCallback implements ResponseCallback<Boolean> {

    public final Activity activity;
    public final ProgressDialog dialog;
    public final Postcard postcard;
    public final int requestCode;

    public SimLoginPrepareCallback(UserOnlineManagerServiceImpl userOnlineManagerService, Activity activity, ProgressDialog dialog, Postcard postcard, int requestCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.postcard = postcard;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Boolean t) {
        // Only a true result starts the warm-up, with a timeout of 2000; this object is passed
        // along so the listener reuses its fields.
        if (t) {
            PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(activity, null);
            helper.accelerateLoginPage(2000, new AccelerateLoginListener(this));
        } else {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
            // Navigation and the failure event happen even when the activity is finishing; only
            // the dismiss is skipped.
            postcard.navigation(activity, requestCode);
            ChannelHolder.track("login_sim_prepare_failed");
        }
    }

    @Override
    public void onFailure(Throwable thr) {
        // An error is treated exactly like a false result.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        postcard.navigation(activity, requestCode);
        ChannelHolder.track("login_sim_prepare_failed");
    }
}
