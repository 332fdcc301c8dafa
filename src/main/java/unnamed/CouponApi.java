package unnamed;

import com.dji.store.basic.ladder.model.CouponModel;

/** The signed-in user's coupons on the store server (api/v5/coupons). */
public final class CouponApi {
    private CouponApi() {
    }

    /** My coupons in three groups: can be used, used, expired. */
    public static void getMyCoupons(final ApiClient.ResponseCallback<CouponModel.CouponClassify> callback) {
        ApiClient.get("api/v5/coupons/mine", null, new ApiClient.Callback<CouponModel.CouponClassify>() {
            @Override
            public void onSuccess(CouponModel.CouponClassify data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }
        }, CouponModel.CouponClassify.class);
    }
}
