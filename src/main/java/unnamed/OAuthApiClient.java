package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-party (OAuth) sign-in calls of the account center: signing in with a provider's
 * token (Google's id token, WeChat's auth code, Facebook's access token), and linking the OAuth
 * ticket the account center issues for an unknown sign-in to an email account (by its password;
 * an unknown email is registered) or to a phone (by an SMS code).
 */
public final class OAuthApiClient {
    private static final OAuthApiClient INSTANCE = new OAuthApiClient();

    /** Platforms as the sign-in screen numbers them (its request codes). */
    public static final int PLATFORM_FACEBOOK = 2;
    public static final int PLATFORM_GOOGLE = 3;

    private OAuthApiClient() {
    }

    public static OAuthApiClient getInstance() {
        return INSTANCE;
    }

    static String platformName(int platform) {
        switch (platform) {
            case PLATFORM_FACEBOOK:
                return "facebook";
            case PLATFORM_GOOGLE:
                return "google";
            default:
                return "wechat";
        }
    }

    /** Signs in with a provider's token; an unknown sign-in answers an oauthTicket to link. */
    public void loginWithProvider(String platform, String token, ResponseCallback<OAuthLoginResponse> callback) {
        JSONObject params = new JSONObject();
        put(params, "code", token);
        send(ApiClient.getInstance().getOAuthLoginUrl(platform), params, callback);
    }

    /** Links the ticket to an existing email account by its password. */
    public void oauthLogin(int platform, String oauthTicket, String captchaTicket, String email, String password,
                           boolean subscription, ResponseCallback<OAuthLoginResponse> callback) {
        bindEmail(platform, oauthTicket, captchaTicket, email, password, subscription, callback);
    }

    /** Links the ticket to the email the user typed: its account, or a new one with this password. */
    public void oauthRegister(int platform, String oauthTicket, String captchaTicket, String email, String password,
                              boolean subscription, ResponseCallback<OAuthLoginResponse> callback) {
        bindEmail(platform, oauthTicket, captchaTicket, email, password, subscription, callback);
    }

    private void bindEmail(int platform, String oauthTicket, String captchaTicket, String email, String password,
                           boolean subscription, ResponseCallback<OAuthLoginResponse> callback) {
        JSONObject params = new JSONObject();
        put(params, "platform", platformName(platform));
        put(params, "oauthTicket", oauthTicket);
        put(params, "email", email);
        put(params, "password", password);
        put(params, "captchaTicket", captchaTicket == null ? "" : captchaTicket);
        put(params, "subscription", String.valueOf(subscription));
        send(ApiClient.getInstance().getOAuthBindEmailUrl(), params, callback);
    }

    /** Links a WeChat ticket to a phone (its account, or a new one) by the SMS code sent to it. */
    public void oauthLoginWithPhone(String oauthTicket, String phone, String areaCode, String smsCode,
                                    ResponseCallback<OAuthLoginResponse> callback) {
        JSONObject params = new JSONObject();
        put(params, "oauthTicket", oauthTicket);
        put(params, "phone", phone);
        put(params, "areaCode", areaCode);
        put(params, "smsCode", smsCode);
        send(ApiClient.getInstance().getOAuthBindPhoneUrl(), params, callback);
    }

    /**
     * Ends the third-party sessions kept for the user (platform 3: all). Google's is signed out
     * through its SDK when a client was made; WeChat and Facebook keep none here.
     */
    public void logout(int platform, Context context) {
        Logger.log("oauth", "logout platform " + platform);
        SocialLoginManager.getInstance().signOut();
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Posts the form; an envelope {code, message, data} with code 0 answers data as T. */
    static <T> void post(String url, JSONObject params, final Class<T> type, final ResponseCallback<T> callback) {
        JsonRequester.post(url, params, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int code = response.optInt("code", -1);
                if (code != 0) {
                    callback.onFailure(new ApiErrorException(code, response.optString("message")));
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                callback.onSuccess(new Gson().fromJson(data == null ? "{}" : data.toString(), type));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                int status = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
                callback.onFailure(new NetworkErrorException(status, String.valueOf(error)));
            }
        });
    }

    private static void send(String url, JSONObject params, ResponseCallback<OAuthLoginResponse> callback) {
        post(url, params, OAuthLoginResponse.class, callback);
    }
}
