package com.dji.store.basic.communication.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * MessageCacheService
 */
public interface MessageCacheService extends IProvider {

    /**
     * 从本地加载消息缓存
     */
    void loadMessageCache();

    /**
     * 清除消息缓存
     */
    void clearMessageCache();

    /**
     * 移除消息
     */
    void removeMessage(int messageId);

    /**
     * Fetches the user's messages again; the unread count reaches the screens as a
     * MessagesChangeEvent.
     */
    void refreshMessages();

    /**
     * The user's unread messages of all channels, as last fetched.
     */
    int getTotalUnreadCount();

    /**
     * Forgets the cached notifications (a new one arrived) and fetches them again.
     */
    void clearNotifications();
}
