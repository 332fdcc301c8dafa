/*
 * Supplies build metadata through a service registered with ARouter. Every getter except
 * getDeviceId returns a fixed literal, so those values change only when this source does.
 * getDeviceId computes its result by decrypting a stored string with StringCipher and trimming it.
 */
package com.dji.store.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.BuildConfigService;

import unnamed.StringCipher;

@Route(path = "/app/BuildConfigServiceImpl")
public class BuildConfigServiceImpl implements BuildConfigService {

    @Override
    public Boolean getDebugFlag() {
        return Boolean.FALSE;
    }

    @Override
    public String getApiBaseUrl() {
        return "aa";
    }

    @Override
    public String getAppVersion() {
        return "StoreDbeta1115";
    }

    @Override
    public String getPackageName() {
        return "dap-bp-dbeta";
    }

    @Override
    public String getFlavor() {
        return "store_dbeta";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getChannelId() {
        return "djiwww";
    }

    @Override
    public String getAppName() {return "store-app";}

    @Override
    public String getCommitHash() {
        return "aa";
    }

    @Override
    public String getBranchName() {
        return "bb";
    }

    @Override
    public String getBuildTime() {
        return "bb";
    }

    @Override
    public String getServerUrl() {
        return "YOUR_SECURITY_CODE";
    }

    @Override
    public String getToken() {
        return "YOUR_TOKEN";
    }

    @Override
    public String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getDeviceId() {
        // substring(1, length - 1) drops the first and last characters, so the decrypted text must
        // be at least two characters long. A shorter value makes substring throw
        // StringIndexOutOfBoundsException, and exactly two characters yields an empty string.
        String deviceId = new String(StringCipher.decrypt("IkFJemFTeUQ0OW0wVlpJZG4zVzRVaWZwOGViWENvcmdmWWVDQS1BWSI="));
        // 去掉首尾的引号
        return deviceId.substring(1, deviceId.length() - 1);
    }

    /**
     * init does nothing, because no getter depends on a context.
     */
    @Override
    public void init(Context context) {

    }
}
