/*
 * Groups cache resets behind one lazily created singleton whose constructor has ARouter inject a
 * MessageCacheService. All three methods call loadMessageCache on that service only when it is
 * non-null, so they run without error if injection left it unset. clearCache also empties the
 * current user and push token in AppConfig.
 */
package com.dji.store.basic.ladder.manager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;

import unnamed.AppConfig;

public class CacheInitManager {
    @Autowired
    MessageCacheService messageCacheService;

    public static CacheInitManager instance;
    public CacheInitManager() {
        ARouter.getInstance().inject(this);

    }
    public static CacheInitManager getInstance() {
        if (instance == null) {
            synchronized (CacheInitManager.class) {
                if (instance == null) {
                    instance = new CacheInitManager();
                }
            }
        }
        return instance;
    }
    /**
     * The AppConfig values are cleared even when the message service is missing, so the user and
     * push token are reset in every case.
     */
    public void clearCache(){
        if (messageCacheService != null) {
            messageCacheService.loadMessageCache();
        }
        AppConfig.getInstance().setCurrentUser(null);
        AppConfig.getInstance().setPushToken(null);
    }
    public void clearMessageCache(){
        if (messageCacheService != null) {
            messageCacheService.loadMessageCache();
        }
    }

    public void resetMessageCache() {
        // The message cache provider comes from the plus group; without it there is no cache.
        if (messageCacheService != null) {
            messageCacheService.loadMessageCache();
        }
    }
}
