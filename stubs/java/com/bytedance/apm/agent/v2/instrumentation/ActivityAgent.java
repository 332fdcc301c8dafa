/*
 * Stand-in for ByteDance APM's activity trace hook, which no registry serves: traces go to logcat.
 */
package com.bytedance.apm.agent.v2.instrumentation;

import android.util.Log;

public class ActivityAgent {
    public static void onTrace(String activity, String method, boolean begin) {
        Log.v("APM", activity + " " + method + (begin ? " begin" : " end"));
    }
}
