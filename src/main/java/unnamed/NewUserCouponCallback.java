package unnamed;

import com.dji.store.biz.plus.me.fragment.AccountFragment;

/** Told that no new-user coupon is on offer: the account screen hides its banner. */
public final class NewUserCouponCallback {

    private final AccountFragment fragment;

    public NewUserCouponCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onNotAvailable() {
        fragment.animateCouponTab(false);
    }
}
