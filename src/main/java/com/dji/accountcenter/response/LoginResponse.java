/*
 * Holds the account returned by the login and registration calls, and is nested as userInfo in
 * OAuthLoginResponse. Multiword keys arrive in snake_case and are mapped through @SerializedName,
 * while active, email, token, validity and subscription use their field names as keys.
 */
package com.dji.accountcenter.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("cookie_key")
    private String cookieKey;
    /**
     * A boxed Boolean: a reply without active leaves null, and isActive() returns it boxed, so
     * callers must check for null before unboxing.
     */
    private Boolean active;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("area_code")
    private String areaCode;
    @SerializedName("cookie_name")
    private String cookieName;
    private String email;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("register_phone")
    private String registerPhone;
    private String token;
    /**
     * An int here, whereas validity in CheckAccountExistResponse is a boolean. A missing key reads
     * 0.
     */
    private int validity;
    private boolean subscription;
    /**
     * Primitive, so a reply without inner_email reads false.
     */
    @SerializedName("inner_email")
    private boolean innerEmail;
    @SerializedName("vip_level")
    private String vipLevel;

    public boolean isInnerEmail() {
        return innerEmail;
    }

    public void setInnerEmail(boolean innerEmail) {
        this.innerEmail = innerEmail;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
