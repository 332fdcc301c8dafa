/*
 * Static wrappers for LocationManager calls that refuse any location request while the app is in
 * the background. Each method first calls checkNeedInterceptAndReport. When that reports the
 * background state, the request is dropped and an event carrying the current call stack is
 * tracked; getLastKnownLocation returns null, and the other methods do nothing. Otherwise the call
 * goes to the LocationManager unchanged. Overloads whose platform method needs a newer API level
 * are forwarded only on that level and are silently skipped below it.
 */
package com.dji.store.hook;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.dji.store.basic.ladder.base.application.BaseApplication;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import unnamed.KeyboardUtils;
import unnamed.EventTracker;

@Keep
public class LocationInterceptor {
    public static final String TAG = "LocationInterceptor";

    /**
     * Event name tracked each time a request is rejected.
     */
    public static final String STORE_LOGGER_MESSAGE = "request_location_intercept";

    /**
     * Location requests are rejected and reported while the app is in the background.
     */
    public static boolean checkNeedInterceptAndReport() {
        // Background state is judged on the application context; foreground calls return false
        // without tracking anything.
        if (KeyboardUtils.isAppBackground(BaseApplication.getApplication())) {
            HashMap<String, Object> extraInfo = new HashMap<>();
            // A fresh Throwable records the stack at this point, which includes the code that
            // called the wrapper, so the report shows who asked for location.
            String sb = Log.getStackTraceString(new Throwable());
            extraInfo.put("call_stack", sb);
            EventTracker.track("Business", STORE_LOGGER_MESSAGE, extraInfo);
            new StringBuilder().append("app is background,reject request location,callstack:\n").append(sb);
            // true tells the wrapper to skip the platform call.
            return true;
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(
            LocationManager locationManager,
            String provider) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return null;
        }
        // Null is also what the platform returns when it has no cached fix, so callers that
        // already handle that case need nothing new.
        return locationManager.getLastKnownLocation(provider);
    }

    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(
            LocationManager locationManager,
            String provider,
            CancellationSignal cancellationSignal,
            Executor executor,
            Consumer<Location> consumer) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // getCurrentLocation with an Executor needs API 30; below that nothing is requested and
        // the consumer is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.getCurrentLocation(provider, cancellationSignal, executor, consumer);
        }
    }

    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(
            LocationManager locationManager,
            String provider,
            LocationRequest locationRequest,
            CancellationSignal cancellationSignal,
            Executor executor,
            Consumer<Location> consumer) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // The LocationRequest overload needs API 31. On API 30 the request argument is dropped and
        // the simpler overload is used instead, and below 30 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationManager.getCurrentLocation(provider, locationRequest, cancellationSignal, executor, consumer);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.getCurrentLocation(provider, cancellationSignal, executor, consumer);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            long minTime,
            float minDistance,
            Criteria criteria,
            Executor executor,
            LocationListener locationListener) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // The Criteria plus Executor overload needs API 30; older devices get no updates and no
        // error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.requestLocationUpdates(minTime, minDistance, criteria, executor, locationListener);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            String provider,
            long minTime,
            float minDistance,
            LocationListener locationListener) {
        new Throwable();
        // The check applies only when a request is made, so updates registered in the foreground
        // keep arriving after the app moves to the background.
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // No version check here: this overload is forwarded whenever the app is in the foreground.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            String provider,
            long minTime,
            float minDistance,
            Executor executor,
            LocationListener locationListener) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // The Executor overload needs API 30; below it the listener is never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, executor, locationListener);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            long minTime,
            float minDistance,
            Criteria criteria,
            LocationListener locationListener,
            Looper looper) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // Callbacks run on the given Looper's thread; forwarded without a version check.
        locationManager.requestLocationUpdates(minTime, minDistance, criteria, locationListener, looper);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            String provider,
            LocationRequest locationRequest,
            PendingIntent pendingIntent) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The LocationRequest plus PendingIntent overload needs API 31; below it the intent is
            // never sent.
            locationManager.requestLocationUpdates(provider, locationRequest, pendingIntent);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            long minTime,
            float minDistance,
            Criteria criteria,
            PendingIntent pendingIntent) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // Updates arrive as PendingIntent deliveries rather than listener callbacks.
        locationManager.requestLocationUpdates(minTime, minDistance, criteria, pendingIntent);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            String provider,
            long minTime,
            float minDistance,
            LocationListener locationListener,
            Looper looper) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // Provider-based listener updates on the given Looper, forwarded whenever the check
        // passes.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener, looper);
    }

    @SuppressLint("MissingPermission")
    public static void requestSingleUpdate(
            LocationManager locationManager,
            String provider,
            LocationListener locationListener,
            Looper looper) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // Single-fix requests go through the same background check as continuous updates; the
        // deprecated platform method is still forwarded as is.
        locationManager.requestSingleUpdate(provider, locationListener, looper);
    }

    @SuppressLint("MissingPermission")
    public static void requestSingleUpdate(
            LocationManager locationManager,
            String provider,
            PendingIntent pendingIntent) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // A single fix delivered through the PendingIntent for the named provider.
        locationManager.requestSingleUpdate(provider, pendingIntent);
    }

    @SuppressLint("MissingPermission")
    public static void requestSingleUpdate(
            LocationManager locationManager,
            Criteria criteria,
            LocationListener locationListener,
            Looper looper) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // A single fix for the provider best matching the Criteria, delivered to the listener on
        // the Looper.
        locationManager.requestSingleUpdate(criteria, locationListener, looper);
    }

    @SuppressLint("MissingPermission")
    public static void requestSingleUpdate(
            LocationManager locationManager,
            Criteria criteria,
            PendingIntent pendingIntent) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // A single fix chosen by Criteria and delivered through the PendingIntent.
        locationManager.requestSingleUpdate(criteria, pendingIntent);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            LocationManager locationManager,
            String provider,
            long minTime,
            float minDistance,
            PendingIntent pendingIntent) {
        new Throwable();
        if (checkNeedInterceptAndReport()) {
            return;
        }
        // Provider-based updates delivered through a PendingIntent, with no version check.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, pendingIntent);
    }
}
