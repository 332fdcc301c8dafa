/*
 * Wraps activity-launch paths (Context and Activity start calls, ActivityResultLauncher,
 * PendingIntent factories, and the ActivityCompat and ContextCompat helpers) in static methods
 * that first ask checkNeedIntercept whether the target may be opened. checkNeedIntercept reads the
 * shared ConfigManager singleton and reports outside launches to EventTracker. It returns true
 * only when interception is enabled and the target package is not allowed. Single-intent wrappers
 * then drop the call, and multi-intent wrappers pass the array through filterIntents and launch
 * only what is left. When the caller is not a Context or Activity, the call is forwarded by
 * reflection, and reflection failures are reported rather than thrown.
 */
package com.dji.store.hook;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.EventTracker;
import androidx.activity.result.ActivityResultLauncher;

/**
 * 拦截启动外部应用Activity的操作
 */
@Keep
public class StartActivityInterceptor {
    public static final String TAG = "start_activity_intercept";
    /**
     * Event name for ordinary launch reports.
     */
    public static final String STORE_LOGGER_MESSAGE = "start_activity_intercept";
    /**
     * Event name for launches to packages missing from the config while strict mode is on, and for
     * reflection failures.
     */
    public static final String STORE_LOGGER_MESSAGE_UNEXPECTED = "start_activity_intercept_unexpected";

    /**
     * Reports a failed reflective dispatch as an unexpected event carrying the exception message
     * and full stack trace, so the wrappers below can swallow the exception without losing it.
     */
    public static void reportReflectException(Exception e) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("error_message", e.getMessage());
        properties.put("call_stack", Log.getStackTraceString(e));
        EventTracker.track("Business", STORE_LOGGER_MESSAGE_UNEXPECTED, properties);
    }

    /**
     * 检查Intent是否需要拦截
     */
    public static boolean checkNeedIntercept(Intent intent) {
        // Decides and logs in one pass. Explicit intents to the host package return false with no
        // report, and other explicit targets are always reported. Implicit intents are always
        // reported, but only one with a non-null package outside the host can be blocked, so an
        // intent with only an action and data is never intercepted. Example: with enabled true,
        // strict true and the package not allowed, it reports the unexpected event and returns
        // true; with enabled false the same intent is still reported but false is returned.
        boolean needIntercept = false;
        if (intent == null) return false;
        ConfigManager configManager = ConfigManager.getInstance();
        boolean interceptEnabled = configManager.isInterceptEnabled();
        ComponentName componentName = intent.getComponent();
        String message = STORE_LOGGER_MESSAGE;
        if (componentName != null) {
            // 显式调用
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            if (packageName.equals(BaseApplication.getInstance().getPackageName())) {
                // 宿主应用内的Activity，不拦截
                return false;
            }
            boolean isStricted = configManager.isStrictMode();
            boolean isHittedConfig = configManager.isPackageAllowed(packageName);
            // 严格模式下未命中配置的包名按异常上报
            String reportMessage = isStricted && !isHittedConfig ? STORE_LOGGER_MESSAGE_UNEXPECTED : message;
            // 上报日志
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("target_intent_package_name", packageName);
            properties.put("target_intent_class_name", className);
            // A fresh Throwable captures the stack at this point, which shows the code that tried
            // to open the target.
            properties.put("call_stack", Log.getStackTraceString(new Throwable()));
            EventTracker.track("Business", reportMessage, properties);
            // Reporting happens before this check, so launches are still logged when interception
            // is switched off.
            if (interceptEnabled) {
                needIntercept = !isHittedConfig;
            }
        } else {
            // 隐式调用
            String action = intent.getAction();
            String data = intent.getDataString();
            String packageName = intent.getPackage();
            if (packageName != null && !packageName.equals(BaseApplication.getInstance().getPackageName())) {
                boolean isStrict = configManager.isStrictMode();
                boolean isHittedConfig = configManager.isPackageAllowed(packageName);
                if (isStrict && !isHittedConfig) {
                    // 严格模式下未命中配置的包名按异常上报
                    message = STORE_LOGGER_MESSAGE_UNEXPECTED;
                }
                if (interceptEnabled) {
                    needIntercept = !isHittedConfig;
                }
            }
            // 上报日志
            HashMap<String, Object> properties = new HashMap<>();
            // Missing fields are sent as empty strings instead of null.
            properties.put("target_intent_action", action == null ? "" : action);
            properties.put("target_intent_data", data == null ? "" : data);
            properties.put("target_intent_package_name", packageName != null ? packageName : "");
            properties.put("call_stack", Log.getStackTraceString(new Throwable()));
            EventTracker.track("Business", message, properties);
        }
        return needIntercept;
    }

    public static void activityResultLauncher(ActivityResultLauncher<Intent> launcher, Object intent) {
        // Anything that is not an Intent, including null, is ignored and nothing is launched.
        if (intent instanceof Intent) {
            if (checkNeedIntercept((Intent) intent)) {
                return;
            }
            launcher.launch((Intent) intent);
        }
    }

    /**
     * Keeps, in order, only the intents that checkNeedIntercept lets through; null elements are
     * kept because the check returns false for them, while origins itself must not be null.
     * Example: three intents where the second targets a blocked package give a two-element array
     * of the first and third. If all are blocked an empty array is returned, which callers test
     * before launching.
     */
    public static Intent[] filterIntents(Intent[] origins) {
        List<Intent> intents = new ArrayList<>();
        for (Intent origin :origins) {
            if (!checkNeedIntercept(origin)) {
                intents.add(origin);
            }
        }
        if (intents.size() > 0) {
            Intent[] newIntents = new Intent[intents.size()];
            intents.toArray(newIntents);
            return newIntents;
        } else {
            return new Intent[0];
        }
    }

    // ***************************************************************************
    // Context类方法的拦截
    // ***************************************************************************
    public static void startActivity(Object that, Intent intent) {
        // Only a Context is checked and launched directly. For other objects the call is forwarded
        // by reflection to their own startActivity(Intent) without a check here. getDeclaredMethod
        // sees only methods declared by that exact runtime class, so an inherited method raises
        // NoSuchMethodException, which is caught and reported.
        if (that instanceof Context) {
            // 调用方是Context
            if (checkNeedIntercept(intent)) return;
            ((Context) that).startActivity(intent);
        } else {
            // 调用方是非Context
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivity", Intent.class);
                method.setAccessible(true);
                method.invoke(that, intent);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    public static void startActivity(Object that, Intent intent, Bundle options) {
        if (that instanceof Context) {
            // 调用方是Context
            if (checkNeedIntercept(intent)) return;
            ((Context) that).startActivity(intent, options);
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivity", Intent.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(that, intent, options);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    /**
     * The Context path filters first and skips the call entirely when nothing is left. The
     * reflective path passes the array cast to Object, so invoke treats it as one argument rather
     * than as its varargs list.
     */
    public static void startActivities(Object that, Intent[] intents) {
        if (that instanceof Context) {
            Intent[] validIntents = filterIntents(intents);
            if (validIntents.length > 0) {
                ((Context) that).startActivities(validIntents);
            }
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivities", Intent[].class);
                method.setAccessible(true);
                method.invoke(that, (Object) intents);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    public static void startActivities(Object that, Intent[] intents, Bundle options) {
        Intent[] validIntents = filterIntents(intents);
        if (that instanceof Context) {
            if (validIntents.length > 0) {
                ((Context) that).startActivities(validIntents, options);
            }
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivities", Intent[].class, Bundle.class);
                method.setAccessible(true);
                // With two arguments the Intent[] becomes a single element of the varargs array,
                // so no Object cast is needed, unlike the one-argument variant.
                method.invoke(that, intents, options);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    /**
     * Requires an Activity rather than any Context, because startActivityForResult is an Activity
     * method. A blocked intent returns silently, so no result arrives for this requestCode.
     */
    public static void startActivityForResult(Object that, Intent intent, int requestCode) {
        if (that instanceof Activity) {
            if (checkNeedIntercept(intent)) return;
            ((Activity) that).startActivityForResult(intent, requestCode);
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivityForResult", Intent.class, int.class);
                method.setAccessible(true);
                method.invoke(that, intent, requestCode);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    public static void startActivityForResult(Object that, Intent intent, int requestCode, Bundle options) {
        if (that instanceof Activity) {
            if (checkNeedIntercept(intent)) return;
            ((Activity) that).startActivityForResult(intent, requestCode, options);
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivityForResult", Intent.class, int.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(that, intent, requestCode, options);
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
    }

    /**
     * Returns false when the intent is blocked, when reflection fails, or when the reflected
     * method returns something other than a Boolean. Otherwise it passes on the platform's answer
     * about whether a new activity was started.
     */
    public static boolean startActivityIfNeeded(Object that, Intent intent, int requestCode) {
        if (that instanceof Activity) {
            if (checkNeedIntercept(intent)) return false;
            return ((Activity) that).startActivityIfNeeded(intent, requestCode);
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivityIfNeeded", Intent.class, int.class);
                method.setAccessible(true);
                Object object = method.invoke(that, intent, requestCode);
                if (object instanceof Boolean) {
                    return (boolean) object;
                }
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
        return false;
    }

    public static boolean startActivityIfNeeded(Object that, Intent intent, int requestCode, Bundle options) {
        if (that instanceof Activity) {
            if (checkNeedIntercept(intent)) return false;
            return ((Activity) that).startActivityIfNeeded(intent, requestCode, options);
        } else {
            try {
                Class<?> clz = that.getClass();
                Method method = clz.getDeclaredMethod("startActivityIfNeeded", Intent.class, int.class, Bundle.class);
                method.setAccessible(true);
                Object object = method.invoke(that, intent, requestCode, options);
                if (object instanceof Boolean) {
                    return (boolean) object;
                }
            } catch (Exception e) {
                reportReflectException(e);
            }
        }
        return false;
    }

    // ***************************************************************************
    // PendingIntent 方法的拦截
    // ***************************************************************************
    public static PendingIntent pendingIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
        // A blocked intent makes this return null instead of a PendingIntent, so callers must
        // handle null. The two PushAutoTrackHelper calls bracket creation: one receives the intent
        // before creation, the other the created PendingIntent after.
        if (checkNeedIntercept(intent)) return null;
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags);
        return pendingIntent;
    }

    /**
     * Returns null when filtering leaves no intents, because getActivities is then never called.
     * Unlike the single-intent wrappers, no PushAutoTrackHelper hooks run here.
     */
    public static PendingIntent pendingIntentGetActivities(Context context, int requestCode, Intent[] origins, int flags) {
        Intent[] intents = filterIntents(origins);
        PendingIntent pendingIntent = null;
        if (intents.length > 0) {
            pendingIntent = PendingIntent.getActivities(context, requestCode, intents, flags);
        }
        return pendingIntent;
    }

    public static PendingIntent pendingIntentGetActivityWithBundle(Context context, int requestCode, Intent intent, int flags, Bundle options) {
        if (checkNeedIntercept(intent)) return null;
        PushAutoTrackHelper.hookIntentGetActivityBundle(context, requestCode, intent, flags, options);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags, options);
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(pendingIntent, context, requestCode, intent, flags, options);
        return pendingIntent;
    }

    public static PendingIntent pendingIntentGetActivitiesWithBundle(Context context, int requestCode, Intent[] origins, int flags, Bundle options) {
        Intent[] intents = filterIntents(origins);
        PendingIntent pendingIntent = null;
        if (intents.length > 0) {
            pendingIntent = PendingIntent.getActivities(context, requestCode, intents, flags, options);
        }
        return pendingIntent;
    }

    // ***************************************************************************
    // ActivityCompat 的拦截
    // ***************************************************************************
    public static void activityCompatStartActivityWithBundle(Context context, Intent intent, Bundle bundle) {
        // The ActivityCompat and ContextCompat wrappers follow the same rule: a blocked intent
        // returns before the helper is called.
        if (checkNeedIntercept(intent)) return;
        ActivityCompat.startActivity(context, intent, bundle);
    }

    public static void activityCompatStartActivityForResultWithBundle(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        if (checkNeedIntercept(intent)) return;
        ActivityCompat.startActivityForResult(activity, intent, requestCode, bundle);
    }

    // ***************************************************************************
    // ContextCompat 的拦截
    // ***************************************************************************
    public static boolean contextCompatStartActivities(Context context, Intent[] origins) {
        // Returns whatever ContextCompat.startActivities reports, or false when every intent was
        // filtered out and nothing was started.
        Intent[] intents = filterIntents(origins);
        boolean isIntercept = false;
        if (intents.length > 0) {
            isIntercept = ContextCompat.startActivities(context, intents);
        }
        return isIntercept;
    }

    public static boolean contextCompatStartActivitiesWithBundle(Context context, Intent[] origins, Bundle bundle) {
        Intent[] intents = filterIntents(origins);
        boolean isIntercept = false;
        if (intents.length > 0) {
            isIntercept = ContextCompat.startActivities(context, intents, bundle);
        }
        return isIntercept;
    }

    public static void contextCompatStartActivity(Context context, Intent intent, Bundle bundle) {
        if (checkNeedIntercept(intent)) return;
        ContextCompat.startActivity(context, intent, bundle);
    }
}
