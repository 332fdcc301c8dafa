/*
 * Bridges app-wide state between native code and React Native JavaScript. The constructor injects
 * the message cache service through ARouter, registers with EventBus and stores itself in a static
 * field. The static sync method uses that field to rebuild a map of login, region, currency,
 * environment and build details and emit it as an AppStateSync event. EventBus handlers for
 * logout, recommendation, online-switch, user, gray-scale and environment changes each call sync,
 * while login success or cancel resolves the promise kept by showLogin. Other methods read and
 * write CacheManager values and record privacy consent.
 */
package com.dji.store.modules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.constant.BuildConfigConstant;
import com.dji.store.basic.ladder.event.EnvChangeEvent;
import com.dji.store.basic.ladder.event.ExperimentsUpdateEvent;
import com.dji.store.basic.ladder.event.GrayButtonUpdateEvent;
import com.dji.store.basic.ladder.event.LoginCancelEvent;
import com.dji.store.basic.ladder.event.LoginDjiEvent;
import com.dji.store.basic.ladder.event.OnlineSwitchChangedEvent;
import com.dji.store.basic.ladder.event.RecommendationEvent;
import com.dji.store.basic.ladder.event.UserLogoutEvent;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.plus.event.UserUpdateEvent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsManager;
import unnamed.CacheManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppConfig;
import unnamed.AppNavigator;
import unnamed.DomainManager;
import unnamed.GrayManager;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.PrivacyManager;
import unnamed.LocationHelper;
import unnamed.TaskExecutor;
import unnamed.UserManager;

@ReactModule(name = AppStateModule.MODULE_NAME)
public class AppStateModule extends ReactContextBaseJavaModule {
    /**
     * Last constructed instance, read by sync; it is null until the first module is built.
     */
    private static AppStateModule shareModule = null;
    /**
     * Starts at -1 until notifyTabIndex stores an index.
     */
    private static int tabIndex = -1;
    /**
     * Promise from the latest showLogin call, resolved and cleared by the login cancel or success
     * handler; a new showLogin call replaces one that is still unresolved.
     */
    private Promise loginPromise;
    public static final String APP_STATE_SYNC = "AppStateSync";
    public static final String MODULE_NAME = "AppStateModule";

    @Autowired
    public MessageCacheService messageCacheService;

    /**
     * Time in milliseconds since the epoch when the module was built, reported to JavaScript as
     * beforeReactStart.
     */
    private long beforeReactStart = 0;

    @Nullable
    private ReactApplicationContext reactContext;

    public AppStateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Injection must come before any state map is built, since _getAppState reads
        // messageCacheService.
        ARouter.getInstance().inject(this);
        // Without this registration the Subscribe handlers below never run; it pairs with the
        // unregister in invalidate.
        EventBus.getDefault().register(this);
        AppStateModule.shareModule = this;
        beforeReactStart = System.currentTimeMillis();
    }

    @Override
    @NonNull
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void invalidate() {
        // Stops EventBus from delivering events to a module whose React instance has been torn
        // down.
        EventBus.getDefault().unregister(this);
        super.invalidate();
    }

    @ReactMethod
    public void getNotificationStatus(Promise promise) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(getReactApplicationContext());
        promise.resolve(managerCompat.areNotificationsEnabled());
    }

    /**
     * Blocking method: JavaScript receives the string directly instead of a promise; getValueAsync
     * below returns the same lookup through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getValue(final String key, final String defVal) {
        return CacheManager.getInstance().getValue(key, defVal);
    }

    @ReactMethod
    public void getValueAsync(final String key, final String defVal, Promise promise) {
        promise.resolve(CacheManager.getInstance().getValue(key, defVal));
    }

    @ReactMethod
    public void isPrivacyAuthorized(Promise promise) {
        promise.resolve(CacheManager.getInstance().isPrivacyAuthorized());
    }

    @ReactMethod
    public void isUserPlanAuthorized(Promise promise) {
        promise.resolve(CacheManager.getInstance().isUserPlanAuthorized());
    }

    @ReactMethod
    public void setUserPlanAuthorized() {
        // The consent flag, the privacy manager callback and the welcome_load event run in one
        // TaskExecutor task, in this order.
        TaskExecutor.execute(new Runnable() {
           @Override
            public void run() {
                CacheManager.getInstance().setUserPlanAuthorized();
                PrivacyManager.INSTANCE.onUserPlanAuthorized();
                AnalyticsManager.reportEvent("welcome_load");
            }
        });
    }

    @ReactMethod
    public void setPrivacyAuthorized(String region) {
        // Consent flag, region and consent time (milliseconds as a decimal string) are stored
        // before DomainManager is told, and the privacy callback then runs on TaskExecutor.
        CacheManager.getInstance().setPrivacyAuthorized();
        CacheManager.getInstance().setAuthorizedRegion(region);
        CacheManager.getInstance().setPrivacyAuthorizedTime(System.currentTimeMillis() + "");
        DomainManager.getInstance().onPrivacyAuthorized();
        TaskExecutor.execute(PrivacyManager.INSTANCE::onPrivacyAuthorized);
    }

    @ReactMethod
    public void showLogin(Promise promise) {
        // Kept for the EventBus login handlers; the promise stays pending until a LoginCancelEvent
        // or LoginDjiEvent arrives.
        loginPromise = promise;
        AppNavigator.openLogin(getCurrentActivity());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void storeValue(@Nullable final String key, final String value) {
        CacheManager.getInstance().storeValue(key, value);
    }

    @ReactMethod
    public void storeValueAsync(@Nullable final String key, final String value, Promise promise) {
        CacheManager.getInstance().storeValue(key, value);
        promise.resolve(null);
    }

    @ReactMethod
    public void logout() {
        UserOnlineManager.getInstance().logout(reactContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void experimentUpdated() {
        EventBus.getDefault().post(new ExperimentsUpdateEvent());
    }

    @ReactMethod
    public void clearUserData() {
        UserOnlineManager.getInstance().clearUserData(reactContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void syncToDisk() {
        // Intentionally empty.
    }

    @ReactMethod
    public void makeCrash() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // Index 4 is past the three-element array, so the task throws
                // ArrayIndexOutOfBoundsException and the log line is never reached.
                int[] array = new int[]{1, 2, 3};
                int result = array[4];
                Logger.log(String.valueOf(result));
            }
        });
    }

    @ReactMethod
    public void surveyQuickEntryAccess() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Intentionally empty.
            }
        });
    }

    /**
     * Names the configured environment only when BuildConfigConstant.isOn() is true: 0 gives
     * "test", 1 gives "prod" and any other value "stag". When the flag is off the result is always
     * "prod"; for example, env 2 gives "stag" with the flag on and "prod" with it off.
     */
    private String getIbgEnvironmentName() {
        int env = AppConfig.getInstance().getEnvironment();
        if (BuildConfigConstant.isOn()) {
            if (env == 0) {
                return "test";
            }
            if (env == 1) {
                return "prod";
            }
            return "stag";
        }

        return "prod";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getAppState() {
        return _getAppState();
    }

    private WritableMap _getAppState() {
        WritableMap map = Arguments.createMap();
        // Normally set in the constructor; the zero check fills it if it is still unset.
        if (beforeReactStart == 0) {
            beforeReactStart = System.currentTimeMillis();
        }
        map.putDouble("beforeReactStart", beforeReactStart);

        String token = UserManager.getInstance().getToken();
        String phoneNumber = UserManager.getInstance().getPhoneNumber();
        // The token is added only when it is non-null and non-empty; otherwise the key is left out
        // of the map.
        if (token != null) {
            if (!token.isEmpty()) {
                map.putString("token", token);
            }
        }

        CountryModelV5 countryModelV2 = LocationHelper.getInstance().getCurrentCountry();
        Locale locale = Locale.getDefault();
        map.putString("buildChannel", "google");
        // The current country is assumed non-null, since its fields fill the region, language,
        // continent and currency entries.
        map.putString("apiRegion", countryModelV2.getCountry_code());
        // Skips an empty number and the literal string "null".
        if (!TextUtils.isEmpty(phoneNumber) && !"null".equals(phoneNumber)) {
            map.putString("phoneNumber", phoneNumber);
        }
        map.putString("regionName", countryModelV2.getCountry());
        // In a sale region this reads language, slash, currency symbol, space, currency code; for
        // example, language English, symbol $ and currency USD give "English / $ USD". Elsewhere
        // it is the language alone.
        map.putString("regionDetail", countryModelV2.isSaleRegion() ? (countryModelV2.getLanguage() + " / " + countryModelV2.getCurrency_symbol()) + " " + countryModelV2.getCurrency() : countryModelV2.getLanguage());
        map.putString("apiLanguage", countryModelV2.getLanguage_code());
        map.putString("apiContinent", countryModelV2.getContinent_code());
        map.putString("systemRegion", locale.getCountry());
        map.putString("systemLanguage", locale.getLanguage());
        map.putString("apiEnvironment", getIbgEnvironmentName());
        map.putString("currencyPrefix", countryModelV2.getCurrency());
        map.putString("currencySymbol", countryModelV2.getCurrency_symbol());
        map.putInt("currencyUnit",countryModelV2.getCurrency_subunit_to_unit());
        map.putBoolean("recommendationEnable", getRecommendationEnable());
        map.putBoolean("isSaleRegion", LocationHelper.getInstance().getCurrentCountry().isSaleRegion());
        // Requires messageCacheService to have been injected; a null service throws
        // NullPointerException here.
        map.putInt("totalUnreadCount", this.messageCacheService.getTotalUnreadCount());

        DjiUserModel userModel = UserManager.getInstance().getUser();
        if (userModel != null) {
            map.putString("nickname", userModel.getNickname());
        }

        String uid=UserManager.getInstance().getUid();
        if(uid != null) {
            map.putString("uid", uid);
        }

        map.putBoolean("isDomainUpdated", DomainManager.getInstance().isDomainUpdated());
        // Alpha builds add the gray token when one is set; release builds send only the package
        // type.
        if (BuildConfigConstant.isOn()) {
            map.putString("packageType", "alpha");
            String grayToken = GrayManager.getInstance().getGrayToken();
            if (!TextUtils.isEmpty(grayToken)) {
                map.putString("grayToken", grayToken);
            }
        } else {
            map.putString("packageType", "release");
        }
        return map;
    }

    private Boolean getRecommendationEnable() {
        return CacheManager.getInstance().isRecommendationEnabled();
    }

    public static void notifyTabIndex(int index) {
        AppStateModule.tabIndex = index;
    }

    /**
     * Empty so that JavaScript can call them when adding or removing AppStateSync listeners;
     * sendEvent emits regardless of these calls.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    /**
     * Does nothing before a module exists; otherwise it builds a fresh state map and emits it.
     */
    public static void sync() {
        AppStateModule module = AppStateModule.shareModule;
        if (module == null) {
            return;
        }
        module.sendEvent(APP_STATE_SYNC,  module._getAppState());
    }

    private void sendEvent(@NonNull String eventName, @Nullable ReadableMap params) {
        // The event is dropped when there is no context, or when there is no active React
        // instance, and only the second case logs an error.
        if (reactContext == null) {
            return;
        }
        if (!this.reactContext.hasActiveReactInstance()) {
            LogUtils.error("AppStateModule", "React instance was not fully set up");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCancel(LoginCancelEvent event) {
        // Resolves with null on cancel, so JavaScript can tell cancel from success by a null
        // result.
        if (loginPromise != null) {
            loginPromise.resolve(null);
            loginPromise = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginDjiEvent event) {
        if (loginPromise != null) {
            // Resolves with a freshly built state map, then clears the promise so a later event
            // cannot resolve it again.
            loginPromise.resolve(_getAppState());
            loginPromise = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogout(UserLogoutEvent event) {
        // This handler and the five below it re-send the whole state map rather than a partial
        // update.
        AppStateModule.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendationUpdate(RecommendationEvent event) {
        AppStateModule.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineSwitchChange(OnlineSwitchChangedEvent event) {
        AppStateModule.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserUpdateEvent event) {
        AppStateModule.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrayScaleUpdate(GrayButtonUpdateEvent event) {
        AppStateModule.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnvironmentUpdate(EnvChangeEvent event) {
        AppStateModule.sync();
    }
}
