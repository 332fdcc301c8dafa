/*
 * Application root that stores itself as a static singleton, shares location, city and address
 * state across screens, and starts third-party SDKs behind a consent flag. On every start,
 * onCreate sets up routing, app config, the cached user, the service registry and the location
 * helper. initSdks runs there only when AppConfig's init flag is set; onPrivacyAgreed sets that
 * flag once and runs initSdks immediately. initSdks ends by restoring cached cities and location
 * and by calling an optional config class through reflection. Activity lifecycle callbacks report
 * page trace points to the performance agent and give two login screens edge-to-edge handling on
 * newer Android versions.
 */
package com.dji.store.basic.ladder.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.apm.agent.v2.InstructOperationSwitch;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.LocationModel;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import io.flutter.app.FlutterApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsInitializer;
import unnamed.AppConfig;
import unnamed.ChannelHolder;
import unnamed.ImageLoaderInitializer;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NetworkInitializer;
import unnamed.PushInitializer;
import unnamed.ServiceInitializer;
import unnamed.ServiceRegistry;
import unnamed.StringUtils;
import unnamed.UserManager;

public class BaseApplication extends FlutterApplication {

    /**
     * This is set in onCreate, so getApplication and getInstance return null before that.
     * getInstance's cast requires the running application to be this class or a subclass.
     */
    public static Application application;
    /**
     * Created when the class loads, using the constructor without a looper argument, so it binds
     * to the looper of whichever thread loads this class.
     */
    public static Handler mainHandler = new Handler();

    /**
     * The last known coordinate. setLocation fills it only while it is still null, and each fresh
     * fix in BaseLocationActivity overwrites it.
     */
    public LatLng latLng;

    public LocationModel location;
    /**
     * setCityModel fills these according to each city's isUsa flag.
     */
    public CityModel chinaCity;
    public CityModel usaCity;
    public List<AddressModel> addresses;
    public Activity homeActivity;

    /**
     * Turns on the performance agent's page-load switch and marks the start and end of
     * construction in its startup trace.
     */
    public BaseApplication() {
        InstructOperationSwitch.sPageLoadSwitch = true;
        AppAgent.onTrace("<init>", true);
        AppAgent.onTrace("<init>", false);
    }

    /**
     * Pads the view by the system-bar insets so content sits between the bars. Returning CONSUMED
     * stops the insets from reaching child views.
     */
    public static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    public static Application getApplication() {
        return application;
    }

    public static BaseApplication getInstance() {
        return (BaseApplication) application;
    }

    @Override
    public void attachBaseContext(Context base) {
        AppAgent.onTrace("attachBaseContext", true);
        super.attachBaseContext(base);
        MultiDex.install(this);
        AppAgent.onTrace("attachBaseContext", false);
    }

    /**
     * The list is created lazily, so getAddresses returns null until an address is added or
     * setAddresses is called.
     */
    public void addAddress(AddressModel address) {
        if (addresses == null) {
            addresses = new ArrayList<AddressModel>();
        }
        addresses.add(address);
    }

    /**
     * Acts only on API 35 and later, and only for the two named login activities. It sets a white
     * decor background and dark bar icons, and pads the decor view by the system-bar insets so
     * content is not drawn under the bars. A window that is not available yet is skipped.
     */
    public final void applyEdgeToEdge(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (activity.getLocalClassName().equals("com.mobile.auth.gatewayauth.LoginAuthActivity")
                    || activity.getLocalClassName().equals("com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity")) {
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                View decorView = window.getDecorView();
                decorView.setBackgroundColor(Color.WHITE);
                WindowInsetsControllerCompat style = WindowCompat.getInsetsController(window, decorView);
                style.setAppearanceLightStatusBars(true);
                style.setAppearanceLightNavigationBars(true);
                ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> applyWindowInsets(v, insets));
            }
        }
    }

    /**
     * Both blocks use reflection on platform internals, each in its own try, so a class or field
     * missing on a given Android version is skipped silently. The second block sets
     * ActivityThread's warning-shown flag, so the platform treats its hidden-API warning as
     * already displayed.
     */
    public final void disableHiddenApiWarning() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method method = aClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    /**
     * 统一设置 font scale 为 1
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. The configuration is rewritten only when the font scale
        // differs from 1, so the usual path just returns the resources.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f) {

            Configuration configuration = res.getConfiguration();
            configuration.fontScale = (float) 1.0;

            DisplayMetrics metrics = res.getDisplayMetrics();
            float targetDensity = metrics.scaledDensity;
            metrics.scaledDensity = configuration.fontScale * targetDensity;
            res.updateConfiguration(configuration, metrics);
        }
        return res;
    }

    public List<AddressModel> getAddresses() {
        return addresses;
    }

    /**
     * Returns null when no location has been set or restored.
     */
    public String getCurrentCity() {
        return (location != null) ? location.getCity() : null;
    }

    /** The nearby map outside mainland China is Google's (the alternate map); AMap serves China. */
    public boolean isSpotMapEnabled() {
        return !LocationHelper.isChinaCode(LocationHelper.getInstance().getCountry());
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LocationModel getLocation() {
        return location;
    }

    /**
     * initSdks runs the AMap privacy calls before any SDK start. The channel is stored before push
     * and analytics start, and the cached location and the optional config class come last. A null
     * channel leaves ChannelHolder.channel unchanged but is still passed to Firebase, where a null
     * value clears that user property.
     */
    public void initSdks() {
        onAppInit();
        // AMap's search SDK runs only once told that the user was shown the privacy terms and
        // agreed to them.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        String channel = ChannelReaderUtil.getChannel(getApplicationContext());
        if (channel != null) {
            ChannelHolder.channel = channel;
        }
        FirebaseAnalytics.getInstance(this).setUserProperty("channel", channel);
        PushInitializer.getInstance().init();
        AnalyticsInitializer.init();
        ServiceInitializer.init();
        ImageLoaderInitializer.init(this);
        NetworkInitializer.init();
        NetworkInitializer.getInstance().start(null);
        restoreLocationCache();
        startAppConfig();
    }

    /**
     * The user agreed to the privacy terms: the consent is kept, so every later start starts the
     * SDKs in onCreate, and they start now.
     */
    public void onPrivacyAgreed() {
        // The flag check makes this idempotent. A second call, or a call after onCreate has
        // already run initSdks, does nothing.
        if (!AppConfig.getInstance().isInitEnabled()) {
            AppConfig.getInstance().setInitEnabled(true);
            initSdks();
        }
    }

    /**
     * Each begin and end pair is reported back to back, so these spans mark when each callback
     * happened rather than timing the activity's own work. Edge-to-edge setup is applied in the
     * created callback, before the activity's window is shown.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityAgent.onTrace(activity.getLocalClassName(), "onCreate", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onCreate", false);
                applyEdgeToEdge(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityAgent.onTrace(activity.getLocalClassName(), "onStart", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onStart", false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityAgent.onTrace(activity.getLocalClassName(), "onResume", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onResume", false);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onWindowFocusChanged", true);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // The onCreate trace ends before routing and the other setup below, so their time falls
        // outside that traced span.
        AppAgent.onTrace("onCreate", true);
        super.onCreate();
        // 注册 Activity 生命周期回调
        registerActivityCallbacks();
        AppAgent.onTrace("onCreate", false);
        ARouter.init(this);
        // Any code run earlier in onCreate, such as ARouter.init, still sees getApplication()
        // return null.
        application = this;
        // AppConfig is set up before the user restore and before the isInitEnabled check below,
        // both of which read it.
        AppConfig.init(this);
        // A sign-in kept from the last run comes back as the user UserManager's readers see.
        setCachedUser(new Gson().fromJson(AppConfig.getInstance().getCurrentUser(), DjiUserModel.class));
        ServiceRegistry.INSTANCE.init(this);
        LocationHelper.getInstance().init(getApplicationContext());
        disableHiddenApiWarning();
        if (AppConfig.getInstance().isInitEnabled()) {
            initSdks();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.log("onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log("onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.log("onTrimMemory level = " + level);
    }

    /**
     * China is checked first, so Play Services are never queried there. Elsewhere only
     * ConnectionResult.SUCCESS counts; for example, an out-of-date Play Services install gives
     * false.
     */
    public boolean isGoogleAvailable() {
        if (isInChina()) { // 在中国
            Logger.log("isGoogleAvailable false");
            return false;
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            Logger.log("isGoogleAvailable true");
            return true;
        } else {
            Logger.log("isGoogleAvailable 2 false");
            return false;
        }
    }

    /**
     * A stored country code wins, and only an empty one falls back to LocationHelper. The match is
     * exact and lowercase, so "CN", or no code from either source, gives false.
     */
    public boolean isInChina() {
        String countryCode = AppConfig.getInstance().getCountryCode();
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = LocationHelper.getInstance().getCountryCode();
        }
        return "cn".equals(countryCode);
    }

    public void onAppInit() {
    }

    /**
     * All three cached JSON values are parsed inside one try, so a parse failure stops the later
     * ones. For example, a malformed china city also leaves the location unrestored. Both cities
     * pass through setCityModel, which files each by its isUsa flag, not by the key it was stored
     * under.
     */
    public void restoreLocationCache() {
        String chinaCity = AppConfig.getInstance().getChinaCity();
        String usaCity = AppConfig.getInstance().getUsaCity();
        String strLocation = AppConfig.getInstance().getLocation();
        Logger.log("readLocationCity chinaCity = " + chinaCity);
        Logger.log("readLocationCity usaCity = " + usaCity);
        Logger.log("readLocationCity strLocation = " + strLocation);
        try {
            if (!StringUtils.isEmpty(chinaCity)) {
                CityModel city = new Gson().fromJson(chinaCity, CityModel.class);
                if (city != null) {
                    setCityModel(city);
                }
            }
            if (!StringUtils.isEmpty(usaCity)) {
                CityModel city = new Gson().fromJson(usaCity, CityModel.class);
                if (city != null) {
                    setCityModel(city);
                }
            }
            if (!StringUtils.isEmpty(strLocation)) {
                LocationModel location = new Gson().fromJson(strLocation, LocationModel.class);
                if (location != null) {
                    setLocation(location);
                }
            }
        } catch (JsonParseException ignored) {

        }
    }

    /**
     * The home screen while it is alive; null once it has gone.
     */
    public void setHomeActivity(Activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
    }

    /**
     * A null city is ignored, and a new city replaces only the slot its isUsa flag selects.
     */
    public void setCityModel(CityModel city) {
        Logger.log("setCityModel");
        if (city != null) {
            if (city.isUsa()) {
                usaCity = city;
            } else {
                chinaCity = city;
            }
        }
    }

    public void initAuxiliaryLibs() {
        KeyboardUtils.init(this);
    }

    /**
     * A restored location seeds latLng only when no coordinate exists yet, so a fix already stored
     * there is kept. Passing null clears location but leaves latLng unchanged.
     */
    public void setLocation(LocationModel location) {

        this.location = location;
        if (latLng == null && location != null) {
            latLng = new LatLng(location.getLat(), location.getLng());
        }
    }

    /**
     * Loads an optional class by name and calls its startSetting(Application). If the class or
     * method is absent, or the call throws a checked reflection error, startup carries on
     * silently. invoke is given a null receiver, which works only when startSetting is static.
     */
    public final void startAppConfig() {
        try {
            Logger.log("ApplicationConfig startClass");
            final Class<?> SettingClass = Class.forName(new String("com.dji.store.ApplicationConfig"));
            Method startSetting = SettingClass.getMethod("startSetting", Application.class);
            startSetting.setAccessible(true);
            startSetting.invoke(null, this);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /** The user cached by the older sign-in (UserManager's); null clears it. */
    public void setCachedUser(com.dji.store.basic.ladder.model.DjiUserModel user) {
        UserManager.getInstance().setUser(user);
    }
}
