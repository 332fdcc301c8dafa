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
}
