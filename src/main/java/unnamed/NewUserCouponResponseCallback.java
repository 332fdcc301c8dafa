package unnamed;

import com.dji.store.basic.ladder.model.coupon.CoupAvailableModel;

/** The answer of the new-user coupon query: handed to the manager, or "none" to the screen. */
public final class NewUserCouponResponseCallback implements ApiClient.Callback {

    private final NewUserCouponManager manager;
    private final NewUserCouponCallback callback;

    public NewUserCouponResponseCallback(NewUserCouponManager manager, NewUserCouponCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        CoupAvailableModel model = (CoupAvailableModel) result;
        if (model == null || !model.isAvailable()) {
            callback.onNotAvailable();
        }
        manager.onAnswer(model);
    }
}
