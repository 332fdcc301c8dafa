/*
 * Receives the result of warming up the carrier one-tap login page. On success it opens the held
 * route with isSimLogin set to true. On failure it records a tracking event and opens the same
 * route without the flag. In both cases the wait dialog is closed first, unless the activity is
 * finishing.
 */
package com.dji.store.biz.auth.service;

import com.mobile.auth.gatewayauth.PreLoginResultListener;

import unnamed.ChannelHolder;

public class AccelerateLoginListener implements PreLoginResultListener {

    public final SimLoginPrepareCallback callback;

    public AccelerateLoginListener(SimLoginPrepareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String returnObj) {
        // The dialog is dismissed only while the activity is still live; navigation happens either
        // way.
        if (!callback.activity.isFinishing()) {
            callback.dialog.dismiss();
        }
        callback.postcard
                .withBoolean("isSimLogin", true)
                .navigation(callback.activity, callback.requestCode);
    }

    @Override
    public void onTokenFailed(String vendor, String returnObj) {
        ChannelHolder.track("login_sim_accelerate_failed");
        if (!callback.activity.isFinishing()) {
            callback.dialog.dismiss();
        }
        callback.postcard.navigation(callback.activity, callback.requestCode);
    }
}
