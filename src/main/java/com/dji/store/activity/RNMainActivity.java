/*
 * Hosts one React Native screen inside a routed Android activity. onCreate injects the routed
 * moduleName and props, takes the ReactInstanceManager from the application's React Native host,
 * builds initial properties with buildLaunchBundle and starts that module in a ReactRootView used
 * as the content view. Later lifecycle callbacks are forwarded to the same manager: resume, pause,
 * destroy, back press, menu key and activity results. Resume and pause are also emitted through
 * ViewLifeCycleModule, keyed by getTraceId. The activity stays registered on the default EventBus
 * from onCreate to onDestroy, so a matching RNFinishEvent can close it.
 */
package com.dji.store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.MainApplication;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.event.RNFinishEvent;
import com.dji.store.modules.ViewLifeCycleModule;
import com.dji.store.modules.ViewLifeCycleObserver;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.soloader.SoLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StatusBarHelper;
import unnamed.ReactHostState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/ReactNative")
public class RNMainActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    
    /**
     * Name of the React module to start. When null, onCreate falls back to "Test" and
     * onRNFinishEvent never matches.
     */
    @Autowired
    public String moduleName;

    /**
     * Values handed to the React page through buildLaunchBundle. Its "pagePayload" entry also
     * picks the background colour.
     */
    @Autowired
    public HashMap<String, Object> props;

    /**
     * Request code that onActivityResult compares against before checking the overlay permission.
     */
    public final int overlayRequestCode = 1;

    /**
     * Obtained from the application's React Native host in onCreate. Each lifecycle forward below
     * checks it for null first.
     */
    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Must run before moduleName and props are read below, since it fills them from the Intent
        // extras.
        ARouter.getInstance().inject(this);
        // register this activity for event subscriptions
        EventBus.getDefault().register(this);
        // Fetched before the root view starts, so the same manager runs the module and receives
        // the later lifecycle calls.
        reactInstanceManager = getReactInstanceManager();
        StatusBarHelper.apply(this);
        SoLoader.init(this, false);
        reactRootView = new ReactRootView(this);
        PackageList packageList = new PackageList(getApplication());
        @SuppressWarnings("unused")
        List<ReactPackage> packages = packageList.getPackages();

        String moduleName;
        // Without a routed module name the screen opens the "Test" module.
        if (this.moduleName == null) {
            moduleName = "Test";
        } else {
            moduleName = this.moduleName;
        }

        // The trace id is this activity's toString. It ties the React props to the lifecycle
        // observer and to the pause and resume events emitted under the same id.
        Bundle initialProperties = buildLaunchBundle(getTraceId(), this.props);
        // These two keys are written after buildLaunchBundle, so they overwrite any props entries
        // with the same names.
        initialProperties.putBundle("arg_launch_options", new Bundle());
        initialProperties.putLong("pageStartTime", System.currentTimeMillis());

        getLifecycle().addObserver(new ViewLifeCycleObserver(getTraceId()));

        reactRootView.startReactApplication(reactInstanceManager, moduleName, initialProperties);
        // Colour depends only on props; see getBackgroundColor.
        reactRootView.setBackgroundColor(getBackgroundColor(this.props));
        setContentView(reactRootView);
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onCreate", false);
    }

    /**
     * 构造传递给 rn 应用页面的数据信息
     */
    public static Bundle buildLaunchBundle(String traceId, HashMap<String, Object> props) {
        // componentTraceId is written first, so a props entry with that same key replaces it.
        Bundle bundle = new Bundle();
        bundle.putString("componentTraceId", traceId);
        // Null props yield a bundle holding only the trace id.
        if (props == null)
            return bundle;
        Iterator<String> keys = props.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = props.get(key);
            // Types are tested in order and only the first match is stored. Integer, Boolean,
            // String and Double go in as primitives or strings, and other Serializable values such
            // as a Long or a nested map go in unchanged. Null values fail every test and are
            // dropped. Example: {"id": 5, "x": null} gives an int "id" and no "x" key.
            if (value instanceof Integer)
                bundle.putInt(key, ((Integer) value).intValue());
            else if (value instanceof java.lang.Boolean)
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            else if (value instanceof String)
                bundle.putString(key, (String) value);
            else if (value instanceof Double)
                bundle.putDouble(key, ((Double) value).doubleValue());
            else if (value instanceof Serializable)
                bundle.putSerializable(key, (Serializable) value);
        }

        return bundle;
    }

    @Override
    public void onBackPressed() {
        // React gets the back press first and calls invokeDefaultOnBackPressed when JavaScript
        // does not handle it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog and consumes the event. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so a destroyed activity no
        // longer receives RNFinishEvent.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        // Unmounting detaches the running React application from this root view.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            // When ReactHostState reports a global host, pause is sent without this activity.
            // Otherwise the activity-bound variant is used.
            if (ReactHostState.getInstance().isGlobalHost()) {
                reactInstanceManager.onHostPause();
            } else {
                reactInstanceManager.onHostPause(this);
            }
            // Emitted only when a manager exists, under the same trace id used at creation.
            ViewLifeCycleModule.Companion.emitPause(getTraceId());
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onResume", true);
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this activity as the back handler lets React route unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
            ViewLifeCycleModule.Companion.emitResume(getTraceId());
        }
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.activity.RNMainActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 配置 RN 页面的背景色
     */
    public final int getBackgroundColor(HashMap<String, Object> props) {
        // Only a pagePayload whose JSON text has backgroundColor "black" gives black. Missing
        // props, a missing key or any other colour gives white. Example:
        // "{\"backgroundColor\":\"black\"}" returns Color.BLACK.
        if (props != null && props.containsKey("pagePayload")) {
            JSONObject pagePayload = JSON.parseObject(props.get("pagePayload").toString());
            if ("black".equals(pagePayload.getString("backgroundColor"))) {
                return Color.BLACK;
            }
        }
        return Color.WHITE;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Runs the inherited back behaviour directly, skipping the override above that would hand
        // the press to React again.
        super.onBackPressed();
    }


    public String getTraceId() {
        // onCreate, the lifecycle observer and the pause and resume emits all use this value, so
        // it must stay stable for the instance.
        return toString();
    }

    public ReactInstanceManager getReactInstanceManager() {
        // Reads the manager from the application singleton's React Native host.
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, overlay or not, is then forwarded to the React manager.
        if (requestCode == overlayRequestCode) {
            Settings.canDrawOverlays(this);
        }
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * The MAIN thread mode delivers the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNFinishEvent(final RNFinishEvent event) {
        String modalName = event.getModalName();
        // Finishes only when this screen has a routed module name equal to the event's name.
        // Events for other modules are ignored.
        if (moduleName != null && event.getModalName().equals(moduleName)) {
            defaultFinish();
        }
    }
}
