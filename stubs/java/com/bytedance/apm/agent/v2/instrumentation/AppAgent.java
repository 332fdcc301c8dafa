/*
 * Stand-in for ByteDance APM's application trace hook, which no registry serves: traces go to logcat.
 */
package com.bytedance.apm.agent.v2.instrumentation;

import android.util.Log;

public class AppAgent {
    public static void onTrace(String method, boolean begin) {
        Log.v("APM", "app " + method + (begin ? " begin" : " end"));
    }
}
