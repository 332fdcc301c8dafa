package com.dji.store;

import android.app.Activity;

import com.dji.store.flutter.FlutterBaseApplication;
import com.dji.store.modules.StorePackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The application the manifest names: the Flutter engines of FlutterBaseApplication on top of the
 * ladder BaseApplication's start, and the React Native host the RN activities share.
 */
public class MainApplication extends FlutterBaseApplication implements ReactApplication {

    /** Made on first use: nothing of React Native (SoLoader included) runs at app start. */
    private ReactNativeHost reactNativeHost;

    public static MainApplication getInstance() {
        return (MainApplication) application;
    }

    public static MainApplication C() {
        return getInstance();
    }

    /** The home screen is the app running: the AppLifecycles hear when it comes and goes. */
    @Override
    public void setHomeActivity(Activity homeActivity) {
        super.setHomeActivity(homeActivity);
        ApplicationConfig.onAppLive(homeActivity != null);
    }

    @Override
    public synchronized ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            reactNativeHost = new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    packages.add(new StorePackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }
            };
        }
        return reactNativeHost;
    }
}
