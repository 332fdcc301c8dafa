package com.dji.store.basic.communication.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ApplicationConfig
 */
public interface ApplicationConfigService extends IProvider {

    /**
     * 初始化应用配置
     */
    void initAppConfig();

    /**
     * 加载应用配置
     */
    void loadConfig();

    /**
     * 更新应用配置
     */
    void updateConfig();

    /**
     * 刷新应用配置
     */
    void refreshConfig();

}
