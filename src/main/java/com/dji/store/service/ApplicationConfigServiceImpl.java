/*
 * Provides the application config service, registered with ARouter under a route path, which
 * connects the shared AppConfigHub to ConfigUtils. loadConfig and refreshConfig each register a
 * listener. When the hub reports success, the raw JSON is applied silently on load and normally on
 * refresh. Failed results are dropped, and the callbacks only defer to their base behavior. init
 * keeps the supplied context in a public field.
 */
package com.dji.store.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.ApplicationConfigService;

import unnamed.AppConfigHub;
import unnamed.ConfigListener;
import unnamed.ConfigUtils;

@Route(path = "/app/ApplicationConfigServiceImpl")
public class ApplicationConfigServiceImpl implements ApplicationConfigService {
    public Context context;

    @Override
    public void updateConfig() {
    }

    @Override
    public void loadConfig() {
        registerSilentConfigListener();
    }

    @Override
    public void initAppConfig() {

    }

    @Override
    public void refreshConfig() {
        registerConfigListener();
    }

    /**
     * Each call passes a fresh anonymous listener object to the hub.
     */
    public final void registerConfigListener() {
        AppConfigHub.INSTANCE.registerListener(new ConfigListener() {
            @Override
            public void onResult(boolean success, String rawJson) {
                if (success) {
                    ConfigUtils.applyConfig(rawJson, new ConfigUtils.ConfigCallback() {
                        @Override
                        public void onSuccess(String rawJson) {
                            super.onSuccess(rawJson);
                        }
                        @Override
                        public void onError() {
                            super.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same shape as registerConfigListener, but the JSON goes through applyConfigSilently.
     */
    public final void registerSilentConfigListener() {
        AppConfigHub.INSTANCE.registerListener(new ConfigListener() {
            @Override
            public void onResult(boolean success, String rawJson) {
                if (success) {
                    ConfigUtils.applyConfigSilently(rawJson, new ConfigUtils.ConfigCallback() {
                        @Override
                        public void onSuccess(String rawJson) {
                            super.onSuccess(rawJson);
                        }

                        @Override
                        public void onError() {
                            super.onError();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
