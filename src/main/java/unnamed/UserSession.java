package unnamed;

import com.dji.store.basic.ladder.model.UserAgentUserModel;

/** The signed-in user as this process knows it; null user info means signed out. */
public final class UserSession {
    private UserAgentUserModel userInfo;

    private UserSession() {
    }

    private static final UserSession INSTANCE = new UserSession();

    /** The process has one session: the one sign-in keeps and the shop's requests read. */
    public static UserSession createSession() {
        return INSTANCE;
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's email; null when signed out. */
    public synchronized String getEmail() {
        return userInfo != null ? userInfo.getEmail() : null;
    }

    public synchronized void setUserInfo(UserAgentUserModel userInfo) {
        this.userInfo = userInfo;
    }

    public synchronized UserAgentUserModel getUserInfo() {
        return userInfo;
    }

    public synchronized String getUserId() {
        if (userInfo != null) {
            return userInfo.getUserID();
        }
        AppConfig config = AppConfig.getInstance();
        return config != null ? config.getUserId() : "";
    }

    public synchronized String getToken() {
        if (userInfo != null) {
            return userInfo.getToken();
        }
        AppConfig config = AppConfig.getInstance();
        return config != null ? config.getLoginToken() : "";
    }
}
