package unnamed;

import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.google.gson.Gson;

/**
 * Keeps a sign-in: the session's user, its token and id, the store user that UserManager's readers
 * see (kept as JSON too, for the next start), and the account name to offer next time.
 */
public final class UserAgentManager {
    private static final UserAgentManager INSTANCE = new UserAgentManager();

    private UserAgentManager() {
    }

    public static UserAgentManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param account      the email or phone signed in with
     * @param lastLoginKey the key of this sign-in (client id or the server's login key)
     * @param isEmail      whether the account is an email
     * @param keepLogin    whether the caller waits for the session cookie (kept with the user)
     */
    public void saveUserAgent(UserAgentResponseModel<UserAgentUserModel> response, String account,
                              String lastLoginKey, boolean isEmail, boolean keepLogin) {
        UserAgentUserModel user = response == null ? null : response.getData();
        if (user == null) {
            return;
        }
        if (isEmail && user.getEmail() == null) {
            user.setEmail(account);
        } else if (!isEmail && user.getRegisterPhone() == null) {
            user.setRegisterPhone(account);
        }
        UserOnlineManager.userSession.setUserInfo(user);
        UserManager.getInstance().setSessionUser(user);
        AppConfig config = AppConfig.getInstance();
        config.setCurrentUser(new Gson().toJson(UserManager.getInstance().getUser()));
        config.setLoginToken(user.getToken());
        config.setUserId(user.getUserID());
        config.setLastLoginUserName(account);
        if (lastLoginKey != null) {
            config.setLastLoginKey(lastLoginKey);
        }
        config.commit();
    }
}
