/*
 * Holds the authUrl reply: the address to open and a share-session flag, both public fields that
 * also have getters and setters.
 */
package com.dji.accountcenter.response;

public class AuthResponse {
    public String authUrl;
    /**
     * A boxed Boolean, so a reply without this key leaves it null.
     */
    public Boolean hasShareSession;

    public String getAuthUrl() {
        return authUrl;
    }

    public Boolean getHasShareSession() {
        return hasShareSession;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setHasShareSession(Boolean hasShareSession) {
        this.hasShareSession = hasShareSession;
    }
}
