package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's manager (Getui is not served). There is no Getui server to
 * take the feedback receipts the app sends, so they are only logged.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        android.util.Log.i("GetuiStandIn", "feedback " + taskId + "/" + messageId + "/" + actionId);
        return true;
    }
}
