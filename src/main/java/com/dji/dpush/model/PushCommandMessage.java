/*
 * Pairs an SDK command result of any type with the alias, topic, user account and registration ID
 * it concerns; MiMessageReceiver builds one per command result and hands it to
 * PushDispatcher.handler.
 */
package com.dji.dpush.model;

public class PushCommandMessage<T> {
    private T command;
    private String topic;
    private String alias;
    private String userAccount;
    private String regId;

    public PushCommandMessage(T command, String topic, String alias, String userAccount, String regId) {
        this.command = command;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
        this.regId = regId;
    }

    /**
     * Leaves topic, alias, user account and regId null until their setters are called.
     */
    public PushCommandMessage(T command) {
        this.command = command;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the wrapped command, which in MiMessageReceiver is the raw MiPushCommandMessage.
     */
    public T getOriginCommand() {
        return command;
    }

    public String getRegId() {
        return regId;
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

    public void setOriginCommand(T command) {
        this.command = command;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
