package unnamed;

import com.dji.store.basic.ladder.model.DjiUserModel;

/** The signed-in store user (the older user model), kept in memory. */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private volatile DjiUserModel user;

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

    /** Whether a user is signed in. */
    public boolean isLogin() {
        return user != null;
    }

    /** The signed-in user's id; empty when signed out. */
    public String getUserId() {
        DjiUserModel u = user;
        return u == null ? "" : String.valueOf(u.getId());
    }

    /** Earnings are the signed-in user's own: hidden when no one is signed in. */
    public boolean isEarningHidden() {
        return user == null;
    }

    /** The signed-in user's token; null when signed out. */
    public String getToken() {
        DjiUserModel u = user;
        return u == null ? null : u.getToken();
    }

    /** The phone number the account is registered with; null when signed out or none. */
    public String getPhoneNumber() {
        DjiUserModel u = user;
        return u == null ? null : u.getRegister_phone();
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
}
