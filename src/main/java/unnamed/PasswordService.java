package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the account center to mail a password-reset link. */
public final class PasswordService {
    private static final PasswordService INSTANCE = new PasswordService();

    private PasswordService() {
    }

    public static PasswordService getInstance() {
        return INSTANCE;
    }

    /**
     * @param verificationCode the image captcha's text, when one is shown (else empty)
     * @param random           the captcha's random key
     */
    public void resetPassword(String email, String verificationCode, String random, String deviceId,
                              JsonRequester.ResponseListener<JSONObject> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("verificationCode", verificationCode == null ? "" : verificationCode);
            body.put("srandom", random == null ? "" : random);
            body.put("deviceId", deviceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsonRequester.postJson(ApiClient.getInstance().getResetEmailUrl(), body, listener);
    }
}
