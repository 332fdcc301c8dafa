/*
 * Wraps two Google library calls so that their exceptions are logged and turned into tracking
 * events instead of reaching the caller. hookMaybeSendSessionToClient calls a non-public method by
 * reflection, and hookedGetRemoteService calls getRemoteService directly. Both send failures
 * through reportException.
 */
package com.dji.store.hook;

import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import unnamed.Logger;
import unnamed.EventTracker;

@Keep
public class LibraryCrashInterceptor {
    private static final String TAG = "LibraryCrashInterceptor";

    public static void hookMaybeSendSessionToClient(Object sessionLifecycleService, Messenger messenger) {
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones; setAccessible allows the call even though the method is not public.
            Method method = sessionLifecycleService.getClass().getDeclaredMethod("maybeSendSessionToClient", Messenger.class);
            method.setAccessible(true);
            method.invoke(sessionLifecycleService, messenger);
            Logger.info(TAG + " maybeSendSessionToClient hooked");
        } catch (Exception exception) {
            Logger.error(TAG + " maybeSendSessionToClient caught exception");
            reportException(exception, "SessionLifecycleService::MessageHandler::maybeSendSessionToClient caught exception");
        }
    }

    public static <T extends IInterface> void hookedGetRemoteService(BaseGmsClient<T> baseGmsClient, IAccountAccessor iAccountAccessor, Set<Scope> set) {
        try {
            baseGmsClient.getRemoteService(iAccountAccessor, set);
            Logger.info(TAG + " getRemoteService hooked");
        } catch (Exception exception) {
            Logger.error(TAG + " getRemoteService caught exception");
            reportException(exception, "BaseGmsClient::getRemoteService caught exception");
        }
    }

    /**
     * Tracks a Business event named by the message, with the exception message and full stack
     * trace attached as extra fields.
     */
    public static void reportException(Exception exception, String message) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("error_message", exception.getMessage());
        extraInfo.put("call_stack", Log.getStackTraceString(exception));
        EventTracker.track("Business", message, extraInfo);
    }
}
