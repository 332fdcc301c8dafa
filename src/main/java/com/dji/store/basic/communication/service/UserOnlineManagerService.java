package com.dji.store.basic.communication.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * UserOnlineManager
 */
public interface UserOnlineManagerService extends IProvider {

    /**
     * 判断用户是否登录，如果未登录，就跳转登录页，登录后再跳转目标页
     * @param currentActivity 当前页面
     * @param postcard    目标页面路由信息 intent的extra可携带信息
     * @param requestCode 如果需要返回结果
     */
    void navigateWhenOnline(Activity currentActivity, Postcard postcard, int requestCode);

    /**
     * 登出
     */
    void logout();

}
