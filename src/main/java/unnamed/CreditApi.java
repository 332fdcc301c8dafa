/*
 * Requests the credit summary from api/v1/credits/mini, parsed as CreditMiniModel, for the given
 * callback.
 */
package unnamed;

import com.dji.store.basic.ladder.model.coupon.CreditMiniModel;

/** The user's credit balance. */
public final class CreditApi {

    private CreditApi() {
    }

    public static void fetchMini(ApiClient.Callback callback) {
        ApiClient.get("api/v1/credits/mini", null, callback, CreditMiniModel.class);
    }
}
