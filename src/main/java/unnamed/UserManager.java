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

    /** The signed-in user's token; null when signed out. */
    public String getToken() {
        DjiUserModel u = user;
        return u == null ? null : u.getToken();
    }

    /** The signed-in user's email; null when signed out. */
    public String getEmail() {
        DjiUserModel u = user;
        return u == null ? null : u.getEmail();
    }
}
