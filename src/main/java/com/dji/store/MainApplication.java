package com.dji.store;

import com.dji.store.flutter.FlutterBaseApplication;

/**
 * The application the manifest names: the Flutter engines of FlutterBaseApplication on top of the
 * ladder BaseApplication's start.
 */
public class MainApplication extends FlutterBaseApplication {

    public static MainApplication getInstance() {
        return (MainApplication) application;
    }

    public static MainApplication C() {
        return getInstance();
    }
}
