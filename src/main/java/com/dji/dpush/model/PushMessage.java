/*
 * Carries one received push message in a form the dispatcher can use without the push SDK types.
 * The original SDK object is kept in obj, alongside the notify ID, title, content, extra text,
 * key-value extras, and the topic, alias and account the message was sent to. The msg field comes
 * from BasePushMessage; MiMessageReceiver.toPushMessage fills msg with the SDK content, while the
 * SDK description becomes content.
 */
package com.dji.dpush.model;

import java.util.Map;

public class PushMessage<T> extends BasePushMessage {
    private int notifyId;
    private String title;
    private String content;
    private Map<String, String> keyValue;
    private String extraMsg;
    private String topic;
    private String alias;
    private String userAccount;
    private T obj;

    /**
     * Builds a multi-line summary for logging that leaves out obj; keyValue.toString() is called
     * directly, so keyValue must be non-null here.
     */
    @Override
    public String toString() {
        return "notifyId:" + notifyId +
                "\ntitle:" + title +
                "\ncontent:" + content +
                "\nmsg:" + msg +
                "\nextraMsg:" + extraMsg +
                "\nkeyValue:" + keyValue.toString() +
                "\ntopic:" + topic +
                "\nalias:" + alias +
                "\nuserAccount:" + userAccount;
    }

    /**
     * Every argument is stored as given, without copying, so the keyValue map is shared with the
     * caller.
     */
    public PushMessage(T obj, int notifyId, String title, String content, String msg, String extraMsg, Map<String, String> keyValue, String topic, String alias, String userAccount) {
        this.obj = obj;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.extraMsg = extraMsg;
        this.keyValue = keyValue;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    public int getNotifyId() {
        return notifyId;
    }

    /**
     * Returns the SDK object the message was built from, for callers that need fields not copied
     * here.
     */
    public T getOriginMessage() {
        return obj;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setKeyValue(Map<String, String> keyValue) {
        this.keyValue = keyValue;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setOriginMessage(T obj) {
        this.obj = obj;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
