/*
 * Shared entry point for login navigation and logout, with both calls forwarded to a
 * UserOnlineManagerService that ARouter injects in the constructor. getInstance creates the single
 * object lazily with double-checked locking, so injection runs once on first use.
 */
package com.dji.store.basic.ladder.manager;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.UserOnlineManagerService;

import unnamed.ChannelHolder;

public class ARouterServiceManager {
    @Autowired
    UserOnlineManagerService userOnlineManagerService;

    public static ARouterServiceManager instance;
    public ARouterServiceManager() {
        ARouter.getInstance().inject(this);

    }
    public static ARouterServiceManager getInstance() {
        if (instance == null) {
            synchronized (ARouterServiceManager.class) {
                if (instance == null) {
                    instance = new ARouterServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls ChannelHolder.track with "show_login" first, then passes activity, postcard and flag
     * unchanged to navigateWhenOnline.
     */
    public void showLogin(Activity activity, Postcard postcard, int flag) {
        ChannelHolder.track("show_login");
        userOnlineManagerService.navigateWhenOnline(activity, postcard, flag);
    }

    public void logout() {
        userOnlineManagerService.logout();
    }
}
