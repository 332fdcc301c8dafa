package unnamed;

import com.dji.store.basic.ladder.event.AccountMiniEvent;

import org.greenrobot.eventbus.EventBus;

/** Brings the signed-in user's counts (coupons, credits) up to date on the screens that show them. */
public final class UserDataSync {

    private static final UserDataSync INSTANCE = new UserDataSync();

    private UserDataSync() {
    }

    public static UserDataSync getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        EventBus.getDefault().post(new AccountMiniEvent());
    }
}
