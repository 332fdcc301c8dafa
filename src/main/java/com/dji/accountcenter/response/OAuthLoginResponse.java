/*
 * Holds the OAuth login reply: whether login succeeded, userInfo account data, the third-party
 * profile in oauthInfo, and an oauthTicket string that the bind calls in ApiService take as their
 * oauthTicket field.
 */
package com.dji.accountcenter.response;

public class OAuthLoginResponse {
    private Info oauthInfo;
    /**
     * Primitive, so a reply without loginSuccess reads false.
     */
    private boolean loginSuccess;
    private String oauthTicket;

    /**
     * Reuses LoginResponse, so its snake_case key mapping applies inside this object too.
     */
    private LoginResponse userInfo;

    public Info getOauthInfo() {
        return oauthInfo;
    }

    public void setOauthInfo(Info oauthInfo) {
        this.oauthInfo = oauthInfo;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public String getOauthTicket() {
        return oauthTicket;
    }

    public void setOauthTicket(String oauthTicket) {
        this.oauthTicket = oauthTicket;
    }

    public LoginResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginResponse userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Profile keys here are camelCase, such as nickName, unlike nick_name in LoginResponse.
     */
    public static class Info {
        private String nickName;
        private String avatarUrl;
        private String email;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
