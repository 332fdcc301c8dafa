package unnamed;

import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;

/** The signed-in store user (the older user model), kept in memory. */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    public volatile DjiUserModel user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void setUser(DjiUserModel user) {
        this.user = user;
    }

    public DjiUserModel getUser() {
        return user;
    }

    /** Keeps the session's user of a sign-in as the store user; null forgets it. */
    public void setSessionUser(UserAgentUserModel session) {
        if (session == null) {
            user = null;
            return;
        }
        DjiUserModel u = new DjiUserModel();
        u.setUid(session.getUserID());
        u.setId(parseId(session.getUserID()));
        u.setToken(session.getToken());
        u.setEmail(session.getEmail());
        u.setRegister_phone(session.getRegisterPhone());
        u.setNickname(session.getNickName());
        user = u;
    }

    /** Whether a user is signed in. */
    public boolean isLogin() {
        return user != null;
    }

    /** Earnings are the signed-in user's own: hidden when no one is signed in. */
    public boolean isEarningHidden() {
        return user == null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The signed-in user's token; null when signed out. */
    public String getToken() {
        DjiUserModel u = user;
        return u == null ? null : u.getToken();
    }

    /** The phone number the account is registered with; null when signed out or none. */
    public String getPhone() {
        DjiUserModel u = user;
        return u == null ? null : u.getRegister_phone();
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    private static int parseId(String userId) {
        try {
            return userId == null ? 0 : Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in user's numeric id; 0 when signed out. */
    public int getUserId() {
        DjiUserModel u = user;
        return u == null ? 0 : u.getId();
    }

    public String getUid() {
        DjiUserModel u = user;
        return u == null ? null : u.getUid();
    }

    /** The signed-in user's email; null when signed out. */
    public String getEmail() {
        DjiUserModel u = user;
        return u == null ? null : u.getEmail();
    }

    /** The name the account signs in with: its email, else its phone. */
    public String getAccountName() {
        DjiUserModel u = user;
        if (u == null) {
            return null;
        }
        return u.getEmail() != null ? u.getEmail() : u.getRegister_phone();
    }

    public String getTelephone() {
        return getPhone();
    }
}
