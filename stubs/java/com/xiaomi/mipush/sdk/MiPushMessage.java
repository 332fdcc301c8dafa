package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi push SDK's message (the SDK is not served): what a push carries.
 */
public class MiPushMessage {
    private int notifyId;
    private String title;
    private String description;
    private String content;
    private Map<String, String> extra = new HashMap<>();
    /**
     * Nothing here sets topic, alias or userAccount, so they stay null; the SDK's message has
     * setters for them.
     */
    private String topic;
    private String alias;
    private String userAccount;

    public MiPushMessage(int notifyId, String title, String description, String content, Map<String, String> extra) {
        this.notifyId = notifyId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
