package unnamed;

import android.text.TextUtils;

import com.dji.store.biz.auth.manager.UserOnlineManager;

/** Whether a user is signed in: the session holds a token. */
public final class LoginStatus {
    private static final LoginStatus INSTANCE = new LoginStatus();

    private LoginStatus() {
    }

    public static LoginStatus getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserOnlineManager.userSession.getToken());
    }
}
