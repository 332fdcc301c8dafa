package unnamed;

import com.dji.store.basic.ladder.model.UserIdentityBean;

/** The signed-in user's store identity (member level), when the app has read it. */
public final class UserInfoManager {
    public UserIdentityBean identityBean;

    private UserInfoManager() {
    }

    public static final class Holder {
        public static final UserInfoManager INSTANCE = new UserInfoManager();
    }
}
