package com.dji.store;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.ApplicationConfigService;

import unnamed.AppConfigHub;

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
    }
}
