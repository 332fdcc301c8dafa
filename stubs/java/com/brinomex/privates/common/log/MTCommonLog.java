/*
 * Stand-in for the push SDK's common log (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.log;

import android.util.Log;

public final class MTCommonLog {
    private MTCommonLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
