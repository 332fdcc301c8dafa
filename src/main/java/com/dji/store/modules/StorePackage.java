/*
 * Hands React Native the app's eleven native modules, each built with the same application
 * context, and no view managers.
 */
package com.dji.store.modules;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules, as the JS pages find them by name.
 */
public class StorePackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext context) {
        // A fresh instance of each module is built on every call. The list that Arrays.asList
        // returns has a fixed size, so callers cannot add to it.
        return Arrays.<NativeModule>asList(
                new AnalyticsModule(context),
                new AppStateModule(context),
                new CookiesModule(context),
                new DeviceModule(context),
                new LoggerModule(context),
                new NativeEventModule(context),
                new NavigatorModule(context),
                new PayModule(context),
                new ScanModule(context),
                new ToastModule(context),
                new ViewLifeCycleModule(context));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext context) {
        // The app defines no custom native views; the empty list is immutable.
        return Collections.emptyList();
    }
}
