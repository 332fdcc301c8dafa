/*
 * Activity opened through the "/app/ReactDialogNative" route that hosts a React Native root view
 * for the module named in its Intent. It uses the application's shared ReactInstanceManager.
 * Lifecycle changes, back presses, the menu key and activity results are forwarded to that
 * manager. When attached to a window it works out the top safe height in dp, from the display
 * cutout or else from the system status bar dimension. It stores that height in a static field
 * shared by every instance.
 */
package com.dji.store.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.MainApplication;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.modules.ViewLifeCycleObserver;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.soloader.SoLoader;

import java.util.HashMap;

import unnamed.ReactHostState;
import unnamed.StatusBarHelper;

@Route(path = "/app/ReactDialogNative")
public class RNDialogActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Height in dp, not pixels. Holds 34 until calculateSafeArea first overwrites it, and the last
     * attached instance's value wins.
     */
    public static int statusBarHeight = 34;
    @Autowired
    public HashMap<String, Object> props;

    public ReactInstanceManager reactInstanceManager;

    public final int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public ReactRootView reactRootView;

    @Autowired
    public String moduleName;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Portrait is requested only on API 27 and above; older devices keep the orientation from
        // the manifest or system.
        if (Build.VERSION.SDK_INT > 26) {
            setRequestedOrientation(orientation);
        }


        // Must run before buildRootView, which reads moduleName and props.
        ARouter.getInstance().inject(this);

        // Fetched before the root view is built because startReactApplication uses it.
        reactInstanceManager = getReactInstanceManager();
        StatusBarHelper.apply(this);

        // Native libraries are initialised before the root view is created.
        SoLoader.init(this, false);
        reactRootView = buildRootView();
        setContentView(reactRootView);
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onCreate", false);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }

    }

    public ReactInstanceManager getReactInstanceManager() {
        return MainApplication.C().getReactNativeHost().getReactInstanceManager();
    }


    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onResume", true);
        super.onResume();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            // A global host is paused without an activity argument; otherwise the manager is told
            // which activity is pausing.
            if (ReactHostState.getInstance().isGlobalHost()) {
                reactInstanceManager.onHostPause();
            } else {
                reactInstanceManager.onHostPause(this);
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // React Native handles back first and calls invokeDefaultOnBackPressed when the
            // JavaScript side does not consume it.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            // The menu key opens the React Native developer menu and consumes the event; without a
            // manager it falls through to the default handling.
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            /**
             * 获取添加view权限返回的结果
             */
            Settings.canDrawOverlays(this);
        }
        // Every result, including request code 1, is passed on so React Native modules that
        // started activities receive their results.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the base back handling directly, avoiding the override above that would send the
        // press back to React Native.
        super.onBackPressed();
    }



    private ReactRootView buildRootView() {
        ReactRootView mReactRootView = new ReactRootView(this);
        new PackageList(getApplication()).getPackages();

        // A null module name falls back to the module registered as "Test".
        String mModuleName = moduleName  == null ? "Test" : moduleName;
        // The activity's toString value ties the launch bundle and the lifecycle observer to this
        // instance.
        String traceId = toString();
        Bundle launchBundle = RNMainActivity.buildLaunchBundle(traceId, props);
        getLifecycle().addObserver(new ViewLifeCycleObserver(traceId));
        mReactRootView.startReactApplication(reactInstanceManager, mModuleName, launchBundle);
        return mReactRootView;
    }



    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onStart", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.activity.RNDialogActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        calculateSafeArea();
    }

    /**
     * 刘海屏兼容，计算安全距离
     */
    public final void calculateSafeArea() {
        int mStatusBarHeight = 0;
        // Display cutouts exist only from API 28; on older versions the height stays 0 and the
        // fallback below is used.
        if (Build.VERSION.SDK_INT >= 28) {
            // Runs from onAttachedToWindow, when the decor view is attached and its window insets
            // can be read.
            DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                float density = getResources().getDisplayMetrics().density;
                // Converts the top safe inset from pixels to dp and rounds up, e.g. 96 px at
                // density 2.75 gives 34.9, stored as 35.
                mStatusBarHeight = (int) Math.ceil((cutout.getSafeInsetTop()) / density);
            }
        }
        // No cutout, a zero inset or an older API all fall back to the system status bar height.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = getStatusBarHeight();
        }
        setStatusBarHeight(mStatusBarHeight);
    }

    public static void setStatusBarHeight(int statusBarHeight) {
        RNDialogActivity.statusBarHeight = statusBarHeight;
    }

    public final int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        // Pixels to dp with truncation, e.g. 72 px at density 3.0 gives 24 and 80 px at 2.75 gives
        // 29.
        return (int) (height / resources.getDisplayMetrics().density);
    }
}
