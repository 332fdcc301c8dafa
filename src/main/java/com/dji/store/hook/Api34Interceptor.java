/*
 * Registers a broadcast receiver. On API 26 and later it passes the RECEIVER_EXPORTED flag, which
 * lets broadcasts from other apps reach the receiver. Older versions use the plain two-argument
 * call. The return value is whatever registerReceiver returns, such as a matching sticky
 * broadcast.
 */
package com.dji.store.hook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class Api34Interceptor {
    private static final String TAG = "Api34Interceptor";
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            return context.registerReceiver(broadcastReceiver,intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            return context.registerReceiver(broadcastReceiver,intentFilter);
        }
    }
}
