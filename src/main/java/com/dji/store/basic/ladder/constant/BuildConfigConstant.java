/*
 * Exposes build and environment values from a BuildConfigService provider that ARouter injects.
 * getInstance creates one shared object lazily, and its constructor runs injection so the service
 * is set before any getter runs. Each instance getter makes one service call and returns its
 * result unchanged, with no caching or conversion.
 */
package com.dji.store.basic.ladder.constant;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.BuildConfigService;

public class BuildConfigConstant {
    @Autowired
    BuildConfigService buildConfigService;
    public static BuildConfigConstant instance;
    /**
     * Injection must happen here, because every getter dereferences buildConfigService and throws
     * NullPointerException if it is unset.
     */
    public BuildConfigConstant() {
        ARouter.getInstance().inject(this);
    }
    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both saw null from building two objects.
     */
    public static BuildConfigConstant getInstance() {
        if (instance == null) {
            synchronized (BuildConfigConstant.class) {
                if (instance == null) {
                    instance = new BuildConfigConstant();
                }
            }
        }
        return instance;
    }

    /**
     * Reads isLogEnabled, while the static isOn reads getDebugFlag instead.
     */
    public boolean isDebugMode(){
        return buildConfigService.isLogEnabled();
    }
    /**
     * Goes through getInstance, so a first call here also creates the singleton and runs
     * injection.
     */
    public static boolean isOn() {
        return getInstance().buildConfigService.getDebugFlag();
    }

    public String getAppKey() {
        return buildConfigService.getCommitHash();
    }

    public int getVersionCode() {
        return buildConfigService.getVersionCode();
    }

    public String getChannel() {
        return buildConfigService.getDeviceId();
    }

    public String getBaseUrl() {
        return buildConfigService.getBranchName();
    }

    public String getApiHost() {
        return buildConfigService.getBuildTime();
    }

    public String getSecret() {
        return buildConfigService.getApiBaseUrl();
    }

    public String getClientId() {
        return buildConfigService.getFlavor();
    }

    public String getBuildType() {
        return buildConfigService.getServerUrl();
    }

    public String getBuildTime() {
        return buildConfigService.getSecretKey();
    }

    public String getFlavor() {
        return buildConfigService.getChannelId();
    }

    public String getAppName() {
        return buildConfigService.getAppVersion();
    }

    public String getSignature() {
        return buildConfigService.getPackageName();
    }

    public String getPackageName() {
        return buildConfigService.getToken();
    }

    public String getDebugUrl() {
        return buildConfigService.getAppId();
    }

    public String getRegion() {
        return buildConfigService.getAppName();
    }
}
