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

    /** The coupons of mine an order's products (JSON of {id, qty, ...}) can and can't use. */
    public static void getCouponList(String productsJson, ApiClient.Callback<CouponModel.CouponListOnly> callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("products", productsJson);
        params.put("country", LocationHelper.getInstance().getCountryCode());
        ApiClient.get("api/v5/coupons/order", params, callback, CouponModel.CouponListOnly.class);
    }

    /** One of my coupons by its code. */
    public static void getCouponDetail(String code, ApiClient.Callback<CouponModel> callback) {
        ApiClient.get("api/v5/coupons/" + android.net.Uri.encode(code), null, callback, CouponModel.class);
    }
}
