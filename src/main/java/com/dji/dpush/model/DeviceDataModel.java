/*
 * Mutable bean for the device fields posted during push registration. MiMessageReceiver creates
 * one, sets action, token, device token and push platform, lets DeviceReporter.fillDeviceData add
 * the rest, and passes it to DeviceReporter.toJson for posting. No method validates or transforms
 * a value: every getter returns the field as stored and every setter overwrites it.
 */
package com.dji.dpush.model;

import java.util.List;

public class DeviceDataModel {
    public String getAction() {
        return action;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this model.
     */
    public List<String> getFixedTags() {
        return fixedTags;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public String getPushPlatform() {
        return pushPlatform;
    }

    public String getThroughPlatform() {
        return throughPlatform;
    }

    public String getThroughToken() {
        return throughToken;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setFixedTags(List<String> fixedTags) {
        this.fixedTags = fixedTags;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    public void setThroughPlatform(String throughPlatform) {
        this.throughPlatform = throughPlatform;
    }

    public void setThroughToken(String throughToken) {
        this.throughToken = throughToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private   List<String> fixedTags;
    /**
     * MiMessageReceiver sets this to "UPDATE" when the device token is "unknown" and to "SDK_INIT"
     * otherwise.
     */
    private   String action;
    /**
     * In MiMessageReceiver this holds the registration ID returned by the push SDK.
     */
    private   String deviceToken;
    private   String pushPlatform;
    /**
     * MiMessageReceiver fills this only on the "SDK_INIT" path, from DeviceReporter.token; on the
     * "UPDATE" path it stays null unless fillDeviceData sets it.
     */
    private   String token;
    private String deviceUuid;
    private String appName;
    private String appVersion;
    private String platform;
    private String country;
    private String language;
    private String platformVersion;
    /**
     * The pass-through registration in MiMessageReceiver sends through_platform and through_token
     * in a hand-built JSONObject, not through these two fields.
     */
    private String throughPlatform;
    private String throughToken;
}
