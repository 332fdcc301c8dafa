/*
 * ARouter provider contract exposing build and runtime values, such as URLs, app identity, flags
 * and source revision.
 */
package com.dji.store.basic.communication.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * BuildConfigService
 */
public interface BuildConfigService extends IProvider {

    String getApiBaseUrl();

    String getChannelId();

    String getAppId();

    String getAppVersion();

    /**
     * The result is a boxed Boolean, so unboxing it without a null check can throw.
     */
    Boolean getDebugFlag();

    String getAppName();

    String getFlavor();

    String getBuildTime();

    boolean isLogEnabled();

    String getDeviceId();

    int getVersionCode();

    String getPackageName();

    String getServerUrl();

    String getSecretKey();

    String getToken();

    String getBranchName();

    String getCommitHash();
}
