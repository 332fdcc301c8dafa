package com.dji.store.basic.communication.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * HomeActivity
 */
public interface HomeActivityService extends IProvider {

    /**
     * 打开首页
     * @param currentActivity
     */
    void openHomeTab(Activity currentActivity, int fragmentIndex);

    /** Brings the home screen (store tab) to the front. */
    void startHome(Activity currentActivity);
}
