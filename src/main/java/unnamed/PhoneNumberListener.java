/*
 * Handles the reply to the phone-number request: a non-empty "phone" field of the JSON reply
 * replaces the signed-in user's registered phone, while a missing or empty field, no signed-in
 * user, or a network error changes nothing; errors are only logged.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.plus.me.fragment.AccountFragment;

import org.json.JSONObject;

/** The phone number behind the user's token ({phone}), kept with the signed-in user. */
public final class PhoneNumberListener implements HttpClient.Listener {

    private final AccountFragment fragment;

    public PhoneNumberListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String phone = ((JSONObject) result).optString("phone", "");
        DjiUserModel user = fragment.loginManager.user;
        if (user != null && !phone.isEmpty()) {
            user.setRegister_phone(phone);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.debug("requestPhoneNumber failed " + error);
    }
}
