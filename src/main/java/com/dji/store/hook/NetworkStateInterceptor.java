/*
 * Returns the telephony network type only when READ_PHONE_STATE is granted to the application, and
 * NETWORK_TYPE_UNKNOWN otherwise. This avoids the SecurityException that getNetworkType can throw
 * without that permission. The permission is checked against the application context, not against
 * the context tm was created from.
 */
package com.dji.store.hook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dji.store.basic.ladder.base.application.BaseApplication;

@Keep
public class NetworkStateInterceptor {
    @SuppressLint("MissingPermission")
    public static int getNetworkType(TelephonyManager tm) {
        int state = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        Context appContext = BaseApplication.getApplication();
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            state = tm.getNetworkType();
        }
        return state;
    }
}
