package unnamed;

import com.dji.store.basic.ladder.model.SelectTips;
import com.dji.store.basic.ladder.model.UserIdentityBean;

/** The user's membership identity (1 plain, 2 to join, 3 member, 4 to renew) and its card texts. */
public final class IdentityManager {

    public UserIdentityBean identity;
    public SelectTips selectTips;

    public static final class Holder {
        public static final IdentityManager INSTANCE = new IdentityManager();
    }
}
