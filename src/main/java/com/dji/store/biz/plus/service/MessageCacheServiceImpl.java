/*
 * Exposes MessageCacheService under an ARouter route by forwarding each call to the
 * MessageCacheManager singleton, keeping no state of its own.
 */
package com.dji.store.biz.plus.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.MessageCacheService;

import unnamed.MessageCacheManager;

@Route(path = "/plus/MessageCacheServiceImpl")
public class MessageCacheServiceImpl implements MessageCacheService {

    /**
     * There is nothing to set up here, so the other methods need no prior init call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void loadMessageCache() {
        MessageCacheManager.getInstance().loadCache();
    }

    @Override
    public void clearMessageCache() {
        MessageCacheManager.getInstance().clearCache();
    }

    @Override
    public void removeMessage(int chatId) {
        MessageCacheManager.getInstance().removeMessage(chatId);
    }

    @Override
    public void refreshMessages() {
        // A refresh is a plain reload, the same call that loadMessageCache makes.
        MessageCacheManager.getInstance().loadCache();
    }

    @Override
    public int getTotalUnreadCount() {
        return MessageCacheManager.getInstance().getTotalUnreadCount();
    }

    @Override
    public void clearNotifications() {
        // Calls the manager's clear(), which is a different method from the clearCache() used by
        // clearMessageCache.
        MessageCacheManager.getInstance().clear();
    }
}
