/*
 * Stand-in for the push SDK's system helpers (the SDK is in the tree only in part and no registry serves
 * it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static boolean isNetworkConnecting(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
