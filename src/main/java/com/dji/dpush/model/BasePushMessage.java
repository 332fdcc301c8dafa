package com.dji.dpush.model;

/**
 * What every push message carries: its text, its id at the push server, the app it was sent to
 * and the app's own data (JSON with id, type and action).
 */
public class BasePushMessage {
    public String msg;
    public String msgUuid;
    public String appName;
    public String customData;
}
