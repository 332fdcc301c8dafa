/*
 * Exposes device, app and locale facts to JavaScript, plus a few UI and system actions on the
 * current activity. getConstants gathers fixed values when the bridge asks for module constants.
 * The isBlockingSynchronousMethod methods return values directly on the JS thread, and the promise
 * methods resolve without ever rejecting. The constructor stores its context in a static field
 * that sendEvent and several methods use, so they act on the most recently constructed module's
 * context. isNeedKilledProcessByBackHandler is a static flag that JavaScript can only set to true
 * here.
 */
package com.dji.store.modules;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.utils.TextUtils;
import com.dji.store.activity.StartActivity;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.KeyboardUtils;

@ReactModule(
        name = DeviceModule.MODULE_NAME
)
public class DeviceModule extends ReactContextBaseJavaModule {
    public static final String REGION_CN = "CN";
    public static final String MODULE_NAME = "DeviceModule";

    /**
     * Static so that sendEvent can be called without an instance; it stays null until the first
     * module is constructed.
     */
    private static ReactApplicationContext mRAC;

    // whether the process should be killed by the back handler
    public static boolean isNeedKilledProcessByBackHandler = false;

    public DeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mRAC = reactContext;
    }

    @Override
    public String getName() {
        return DeviceModule.MODULE_NAME;
    }

    /**
     * Does nothing when no module has been constructed yet; otherwise it emits the string as the
     * payload of a JS device event.
     */
    public static void sendEvent(String eventName, @Nullable String params) {
        if (mRAC != null) {
            mRAC.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @ReactMethod
    public void checkLocationServiceEnable(Promise promise) {
        LocationManager locationManager = (LocationManager)mRAC.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network-only location resolves false.
        boolean isGooServerEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        promise.resolve(isGooServerEnable);
      }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        String appVersion = "unknown";
        String buildNumber = "unknown";

        // Only the top inset comes from StartActivity.safeTopInset; bottom, left and right are
        // fixed at 0.
        Map safeAreaInsets = new HashMap();
        safeAreaInsets.put("top", StartActivity.safeTopInset);
        safeAreaInsets.put("bottom", 0);
        safeAreaInsets.put("left", 0);
        safeAreaInsets.put("right", 0);

        Map<String, Object> constants = new HashMap<>();
        constants.put("safeAreaInsets", safeAreaInsets);

        // Both package lookups run before either value is assigned, so a failure in either leaves
        // both appVersion and buildNumber at "unknown".
        try {
            String versionName = getPackageInfo().versionName;
            int buildNumberInt = getPackageInfo().versionCode;
            buildNumber = Integer.toString(buildNumberInt);
            appVersion = versionName;
        } catch (Exception e) {
//      ignore and keep default
        }
        constants.put("deviceId", KeyboardUtils.getDeviceId(BaseApplication.getApplication()));
        constants.put("bundleId", getReactApplicationContext().getPackageName());
        constants.put("systemVersion", Build.VERSION.RELEASE);
        constants.put("appVersion", appVersion);
        constants.put("buildNumber", buildNumber);
        constants.put("brand", Build.BRAND);
        constants.put("model", Build.MODEL);
        // true only when the device reports no 64-bit ABI, for example a device whose supported
        // ABIs are only 32-bit ARM ones.
        constants.put("is32bit", Build.SUPPORTED_64_BIT_ABIS.length == 0);
        return constants;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getDistinctId() {
        String distinctId = "";
        // The distinct id is filled in only when AppConfig.getInstance().isInitEnabled() is true. Otherwise, and when it is
        // empty, "" is returned.
        if (AppConfig.getInstance().isInitEnabled()) {
            distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
        }
        WritableMap map = Arguments.createMap();
        map.putString("distinctId", TextUtils.isEmpty(distinctId) ? "" : distinctId);
        return map;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getLocale() {
        Locale locale = Locale.getDefault();
        WritableMap map = Arguments.createMap();
        map.putString("region", locale.getCountry());
        map.putString("language", locale.getLanguage());
        return map;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getPushCID() {
        // The result always has a clientId key, even when no push token is stored.
        String clientId = AppConfig.getInstance().getPushToken();
        WritableMap map = Arguments.createMap();
        map.putString("clientId", TextUtils.isEmpty(clientId) ? "" : clientId);
        return map;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public double getTotalMemorySync() {
        // -1 is returned when the ActivityManager service is unavailable; otherwise the value is
        // total RAM in bytes, passed as a double.
        double totalMemory = -1;
        ActivityManager manager =
                (ActivityManager) getReactApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(memInfo);
            totalMemory = (double) memInfo.totalMem;
        }
        return totalMemory;

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getUserAgentSync() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(getReactApplicationContext());
        } catch (RuntimeException e) {
            // If WebView is missing, fall back to obtaining the user agent from a system property.
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }

    @ReactMethod
    public void setScreenOrientationEnableUser(boolean enable) {
        // With no current activity the request is ignored; USER follows the sensor subject to the
        // user's rotation setting, while PORTRAIT locks the screen.
        if (mRAC.getCurrentActivity() != null) {
            if (enable) {
                mRAC.getCurrentActivity().setRequestedOrientation(SCREEN_ORIENTATION_USER);
            } else {
                mRAC.getCurrentActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @ReactMethod
    public void writeToPasteboard(String string) {
        ClipboardManager cm = (ClipboardManager) mRAC.getSystemService(Context.CLIPBOARD_SERVICE);
        // "agworkflow" is only the clip's label; the text placed on the clipboard is the string
        // argument.
        ClipData mClipData = ClipData.newPlainText("agworkflow", string);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    private PackageInfo getPackageInfo() throws Exception {
        // Flag 0 requests no extra package details; a missing package surfaces as the checked
        // exception callers catch.
        return getReactApplicationContext().getPackageManager().getPackageInfo(getReactApplicationContext().getPackageName(), 0);
    }

    @ReactMethod
    public void exitApp() { if (getReactApplicationContext().getCurrentActivity() != null) getReactApplicationContext().getCurrentActivity().finish(); }

    @ReactMethod
    public void resumeBackgroundAudio() {
        /* no op on android */
    }

    @ReactMethod
    public void revertAudioSessionCategory() {
        /* no op on android */
    }

    @ReactMethod
    public void killedProcessByBackHandler() { isNeedKilledProcessByBackHandler = true; }

    @ReactMethod
    public void setStatusBarColor(Boolean translucent){

    }

    @ReactMethod
    public void setNavigationBarColor(String color) {
        // Window changes must run on the UI thread, and the activity is checked again inside the
        // lambda because it may be gone by then. parseColor accepts forms such as "#RRGGBB" or
        // "#AARRGGBB" and throws IllegalArgumentException on anything it cannot parse.
        mRAC.runOnUiQueueThread(() -> {
            if (mRAC.getCurrentActivity() != null){
                mRAC.getCurrentActivity().getWindow().setNavigationBarColor(Color.parseColor(color));
            }
        });
    }

    @ReactMethod
    public void getUserAgent(Promise promise) {
        // Same value and WebView fallback as getUserAgentSync, delivered through a promise for
        // callers that cannot block.
        promise.resolve(getUserAgentSync());
    }

    @ReactMethod
    public void getFontScale(Promise promise) {
        // 1.0 is the default text size; a user who enlarges system text gets a larger value such
        // as 1.3.
        float fontScale = getReactApplicationContext().getResources().getConfiguration().fontScale;
        promise.resolve(fontScale);
    }


}
