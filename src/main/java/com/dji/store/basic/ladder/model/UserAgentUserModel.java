/*
 * Keeps the signed-in user's details and is filled from a LoginResponse. Gson SerializedName
 * annotations map the snake-case keys nick_name, register_phone, user_id and cookie_key to
 * camel-case fields, while email, token and validity keep their own names. setModelByUserInfo
 * copies all seven values at once; cookieKey can be written but has no getter here.
 */
package com.dji.store.basic.ladder.model;

import com.dji.accountcenter.response.LoginResponse;
import com.google.gson.annotations.SerializedName;

public class UserAgentUserModel {

    private String email;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("register_phone")
    private String registerPhone;
    private String token;
    @SerializedName("user_id")
    private String userID;
    /**
     * An int, unlike the other fields, and copied straight from the response.
     */
    private int validity;

    /**
     * Written only by setCookieKey and Gson serialization; no getter exposes it.
     */
    @SerializedName("cookie_key")
    private String cookieKey;

    public String getEmail() {
        return this.email;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRegisterPhone() {
        return this.registerPhone;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserID() {
        return this.userID;
    }

    public int getValidity() {
        return this.validity;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A null argument returns with every field unchanged; otherwise all seven fields are
     * overwritten with whatever the response returns, including null values.
     */
    public void setModelByUserInfo(LoginResponse mUserInfo) {
        if (mUserInfo == null) {
            return;
        }
        setEmail(mUserInfo.getEmail());
        setRegisterPhone(mUserInfo.getRegisterPhone());
        setValidity(mUserInfo.getValidity());
        setUserID(mUserInfo.getUserId());
        setCookieKey(mUserInfo.getCookieKey());
        setNickName(mUserInfo.getNickName());
        setToken(mUserInfo.getToken());
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }
}
