package com.dji.store;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.ApplicationConfigService;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.biz.plus.notification.dpush.DPushManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigHub;
import unnamed.AppLifecycle;

/**
 * The setup after the SDKs start (BaseApplication.startAppConfig calls startSetting by
 * reflection): the config service listens for the app config, which is then fetched from the
 * server.
 */
public final class ApplicationConfig {

    private ApplicationConfig() {
    }

    public static void startSetting(Application application) {
        ApplicationConfigService service = ARouter.getInstance().navigation(ApplicationConfigService.class);
        if (service != null) {
            service.loadConfig();
        }
        AppConfigHub.INSTANCE.fetch();
        getPushManager().init();
    }

    private static DPushManager pushManager;
    private static final List<AppLifecycle> lifecycles = new ArrayList<>();

    private static Application pushApplication;

    /** The application's push manager, built and registered as an AppLifecycle on first use. */
    public static synchronized DPushManager getPushManager() {
        Application application = BaseApplication.getApplication();
        if (pushManager == null || pushApplication != application) {
            lifecycles.remove(pushManager);
            pushApplication = application;
            pushManager = new DPushManager(application);
            lifecycles.add(pushManager);
        }
        return pushManager;
    }

    /** The home screen came (the app runs) or went: tells the registered AppLifecycles. */
    public static void onAppLive(boolean live) {
        getPushManager();
        for (AppLifecycle lifecycle : lifecycles) {
            if (live) {
                lifecycle.onAppCreate();
            } else {
                lifecycle.onAppDestroy();
            }
        }
    }
}
