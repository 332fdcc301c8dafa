package unnamed;

import com.dji.store.biz.auth.manager.UserOnlineManager;

/**
 * Makes the store user from the session when a session is signed in and no store user is kept
 * (a session restored at start).
 */
public final class AccountInitializer {

    public static final class Holder {
        public static final AccountInitializer INSTANCE = new AccountInitializer();
    }

    public void start() {
        if (LoginStatus.getInstance().isLoggedIn() && !UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().setSessionUser(UserOnlineManager.userSession.getUserInfo());
        }
    }
}
