/*
 * Stand-in for the push SDK's common TCP timing monitor (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 * Its timings are kept in the SharedPreferences file "mt_tcp_time"; only clearing is called.
 */
package com.brinomex.privates.common.monitor.tcp;

import android.content.Context;

public final class TCPTimeManager {
    private TCPTimeManager() {
    }

    public static void clearCache(Context context) {
        context.getSharedPreferences("mt_tcp_time", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
