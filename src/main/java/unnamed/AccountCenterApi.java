package unnamed;

import com.dji.accountcenter.response.EmptyResponse;
import com.dji.accountcenter.response.ValidateCaptchaResponse;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONObject;

/** Account-center calls: captcha checks, the OAuth bind SMS, and the number-auth SDK's pre-login. */
public final class AccountCenterApi {
    private static final AccountCenterApi INSTANCE = new AccountCenterApi();

    private AccountCenterApi() {
    }

    public static AccountCenterApi getInstance() {
        return INSTANCE;
    }

    /** Lets the caller set the SDK up before a pre-login. */
    public interface HelperConfig {
        void configure(PhoneNumberAuthHelper helper);
    }

    /**
     * Prepares SIM one-click sign-in; answers whether it can go ahead. The SDK is set up by the
     * caller's config; with no SIM gateway on this host the answer is false.
     */
    public void preLogin(HelperConfig config, ResponseCallback<Boolean> callback) {
        config.configure(PhoneNumberAuthHelper.getInstance(null, null));
        callback.onSuccess(false);
    }

    /** Checks the image captcha for one use; answers the captcha ticket that use takes. */
    public void validateCaptcha(CaptchaScene scene, String srandom, String code, ResponseCallback<ValidateCaptchaResponse> callback) {
        JSONObject params = new JSONObject();
        OAuthApiClient.put(params, "captchaModule", scene.name());
        OAuthApiClient.put(params, "srandom", srandom);
        OAuthApiClient.put(params, "verificationCode", code);
        OAuthApiClient.post(ApiClient.getInstance().getValidateCaptchaUrl(), params, ValidateCaptchaResponse.class, callback);
    }

    /** Sends the SMS code that links a third-party sign-in to this phone. */
    public void sendBindPhoneSms(String areaCode, String phone, SmsBizType type, String captchaTicket, ResponseCallback<EmptyResponse> callback) {
        JSONObject params = new JSONObject();
        OAuthApiClient.put(params, "smsCodeModule", type.name());
        OAuthApiClient.put(params, "captchaTicket", captchaTicket == null ? "" : captchaTicket);
        OAuthApiClient.put(params, "areaCode", areaCode);
        OAuthApiClient.put(params, "phone", phone);
        OAuthApiClient.post(ApiClient.getInstance().getSmsCodeUrl(), params, EmptyResponse.class, callback);
    }

    private String baseUrl;

    /** The server the account center is reached on (it follows the country's store). */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl != null ? baseUrl : ApiClient.getInstance().getBaseUrl();
    }
}
