/*
 * Sets up the Flutter-based application process and watches its activities. The constructor and
 * onCreate emit paired start/end traces through the APM agents. onCreate then may set a renderer
 * flag, registers lifecycle callbacks, stores this instance in the static application field,
 * initializes the module holder and SDK initializer, and reports the install channel. The
 * callbacks trace activity phases and keep currentActivity pointing at the last resumed activity.
 * On API 35 and above they give two activities, matched by exact class name, a white background,
 * light system bars and padding equal to the system-bar insets. getResources pins the font scale
 * to 1.0.
 */
package com.dji.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.bytedance.apm.agent.v2.InstructOperationSwitch;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import unnamed.AppModuleHolder;
import unnamed.FeatureFlags;
import unnamed.Insets;
import unnamed.ViewCompat;
import unnamed.DefaultConstructorMarker;
import unnamed.WindowInsetsControllerCompat;
import unnamed.Intrinsics;
import unnamed.WindowCompat;
import unnamed.WindowInsetsCompat;
import unnamed.SdkInitializer;
import unnamed.ChannelTracker;

public final class BaseApplication extends FlutterApplication {

    /**
     * Single shared instance through which callers read and write the static application field;
     * the null argument only selects the marker constructor.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Set when an activity resumes and cleared when that same activity pauses, so it is null
     * between a pause and the next resume.
     */
    public Activity currentActivity;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Returns the stored application; while the field is still null it hands off to the
         * uninitialized-property handler instead of returning the field directly.
         */
        public final Application getApplication() {
            Application application;
            application = BaseApplication.application;
            if (application != null) {
                return application;
            }
            Intrinsics.throwUninitializedPropertyAccessException("application");
            return null;
        }

        /**
         * Checks the argument with checkNotNullParameter, then overwrites the static field, so
         * each call replaces the previous value.
         */
        public final void setApplication(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            BaseApplication.application = application;
        }
    }

    /**
     * Null until onCreate passes this instance to Companion.setApplication.
     */
    public static Application application;

    /**
     * The page-load switch is set before anything else runs, then an empty start/end trace pair is
     * recorded for construction.
     */
    public BaseApplication() {
        InstructOperationSwitch.sPageLoadSwitch = true;
        AppAgent.onTrace("<init>", true);
        AppAgent.onTrace("<init>", false);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {


        // Runs before super.onCreate, so the renderer flag is already set when
        // FlutterApplication's own onCreate runs.
        configureRenderer();
        // The start/end pair brackets only super.onCreate and the callback registration; the steps
        // after the end trace are not covered by it.
        AppAgent.onTrace("onCreate", true);
        super.onCreate();

        registerActivityCallbacks();
        AppAgent.onTrace("onCreate", false);

// 在 onCreate 中保存 Application
        companion.setApplication(this);
        // The companion is set before AppModuleHolder and SdkInitializer run, so any code they
        // reach through Companion.getApplication finds it set.
        AppModuleHolder.INSTANCE.init(this);

        SdkInitializer.INSTANCE.init(this);


        // Channel reporting is the last startup step and runs after both initializers.
        initChannel();

    }

    /**
     * Registers one callback object for the process. Created, started and resumed events record
     * traces under the activity's local class name. Creation also applies the window-insets
     * handling, and resume and pause maintain currentActivity. The stopped, save-state and
     * destroyed callbacks only check their arguments.
     */
    public final void registerActivityCallbacks() {

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                ActivityAgent.onTrace(activity.getLocalClassName(), "onCreate", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onCreate", false);
                // Delegates to the static helper, which applies insets only to the two matching
                // activities on API 35 and above.
                BaseApplication.handleActivityCreated(BaseApplication.this, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                ActivityAgent.onTrace(activity.getLocalClassName(), "onStart", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onStart", false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                ActivityAgent.onTrace(activity.getLocalClassName(), "onResume", true);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onResume", false);
                ActivityAgent.onTrace(activity.getLocalClassName(), "onWindowFocusChanged", true);
                BaseApplication.this.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");

                // Clears only if the pausing activity is still the stored one. If activity A's
                // pause arrives after activity B has resumed, the stored B is left in place.
                if (Intrinsics.areEqual(BaseApplication.this.getCurrentActivity(), activity)) {
                    BaseApplication.this.setCurrentActivity(null);
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");


            }
        });
    }


    /**
     * Static entry point used by the created callback, and it only forwards to
     * applyAuthActivityInsets.
     */
    public static final void handleActivityCreated(BaseApplication baseApplication, Activity activity) {
        baseApplication.applyAuthActivityInsets(activity);

    }


    /**
     * getLocalClassName drops the app package prefix only for classes inside the app package, so
     * activities outside it keep their fully qualified name, which is what the comparisons below
     * match.
     */
    public final void applyAuthActivityInsets(Activity activity) {
        activity.getLocalClassName();
        // Only API level 35 and above; on 34 and below the activity window is left unchanged.
        if (Build.VERSION.SDK_INT > 34) {


            if (Intrinsics.areEqual(activity.getLocalClassName(), "com.mobile.auth.gatewayauth.LoginAuthActivity") || Intrinsics.areEqual(activity.getLocalClassName(), "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity")) {

                Window window = activity.getWindow();
                // Without a window there is no decor view to style or pad, so nothing is applied.
                if (window != null) {
                    final View decorView = window.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, which shows through the padding
                    // added by the insets listener.
                    decorView.setBackgroundColor(-1);

                    WindowInsetsControllerCompat ui = WindowCompat.getInsetsController(window, decorView);
                    Intrinsics.checkNotNullExpressionValue(ui, "getInsetsController(...)");
                    // Light bar appearance requests dark bar icons, which stay readable over the
                    // white background set above.
                    ui.setAppearanceLightStatusBars(true);
                    ui.setAppearanceLightNavigationBars(true);

                    // Replaces any listener already on the decor view; every later insets dispatch
                    // re-runs applyWindowInsets.
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> applyWindowInsets(view, insets));

                }

            }
        }
    }

    /**
     * setPadding replaces the previous padding rather than adding to it, so repeated dispatches do
     * not accumulate. For example, insets of top 80 and bottom 48 give padding (0, 80, 0, 48).
     * Returning CONSUMED stops the insets from being passed on to child views.
     */
    public static final WindowInsetsCompat applyWindowInsets(View decorView, WindowInsetsCompat insets) {
        Intrinsics.checkNotNull(insets);
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBarsInsets, "getInsets(...)");
        Intrinsics.checkNotNull(decorView);
        decorView.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    public final Activity getCurrentActivity() {
        return currentActivity;
    }

    public final void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    // --- 字体大小适配开始 ---
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The first call that sees a non-default scale, such as a user setting of 1.3, rewrites it
        // to 1.0. Later calls then see 1.0 and return early without updating again.
        if (resources != null) {
            // 检查字体大小缩放是否为 1.0，如果为 1.0，说明已经适配过了
            if (resources.getConfiguration().fontScale == 1.0f) {
                return resources;
            }

            Configuration configuration = resources.getConfiguration();
            // 设置字体大小缩放为 1.0
            configuration.fontScale = 1.0f;
            // 获取当前的 DisplayMetrics
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // 按新的字体缩放调整 scaledDensity
            displayMetrics.scaledDensity *= configuration.fontScale;
            // 使用新的配置更新 Resources
            resources.updateConfiguration(configuration, displayMetrics);
        }
        return resources;
    }
    // --- 字体大小适配结束 ---

    public final void initChannel() {
        // A null channel skips tracking entirely, so no channel is reported.
        String channel = ChannelReaderUtil.getChannel(getApplicationContext());

        if (channel != null) {
            ChannelTracker.INSTANCE.track(channel);
        }
    }


    /**
     * Returns at once unless the feature flag is enabled. Otherwise it turns on the renderer's
     * forced GL-texture option, a static field that applies process-wide to every renderer created
     * afterwards.
     */
    public final void configureRenderer() {
        // 检查 Feature Flag 是否开启
        if (!FeatureFlags.INSTANCE.isEnabled()) {
            return;
        }
        // 设置全局 Debug 标志
        FlutterRenderer.debugForceSurfaceProducerGlTextures = true;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
    }
}
