package unnamed;

import com.dji.store.basic.ladder.event.ShowNewUserCoupTabEvent;
import com.dji.store.basic.ladder.model.coupon.CoupAvailableModel;

import org.greenrobot.eventbus.EventBus;

/** The new-user coupon banner: shown while the server offers this device new-user coupons. */
public final class NewUserCouponManager {

    public static final class Holder {
        public static final NewUserCouponManager INSTANCE = new NewUserCouponManager();
    }

    public CoupAvailableModel available;

    /** Keeps the server's answer and tells the screens whether to show the banner. */
    public void onAnswer(CoupAvailableModel model) {
        available = model;
        boolean show = model != null && model.isAvailable() && model.getData() != null;
        EventBus.getDefault().post(new ShowNewUserCoupTabEvent(show, show ? model.getData() : null));
    }
}
