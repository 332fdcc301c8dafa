/*
 * Checks, on each broadcast, whether an active network exists and is available, and if so calls
 * RequestSender.resendBadRequests with the context.
 */
package com.dji.dpush.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.Utils;
import unnamed.RequestSender;

/**
 * Description: resend badRequest when network reconnected
 */

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics helper before any connectivity check, so it is
        // tracked even when nothing is resent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null info means there is no active network, so nothing is resent.
            if (info != null && info.isAvailable()) {
                Utils.log("dpush", "Network state change, is now available, resend local bad request");
                RequestSender.resendBadRequests(context, 2);
            }
        }
    }
}
