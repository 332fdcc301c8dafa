package unnamed;

import android.net.Uri;

/**
 * Addresses of the app's server endpoints. The host is UrlConfig's (the "store.base.url"
 * setting), so every request goes to the server that setting names.
 */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    /** The server's base address, ending in "/". */
    public String getBaseUrl() {
        return base();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The app's remote config (switches applied by ConfigUtils). */
    public String getAppConfigUrl() {
        return base() + "api/app/config";
    }

    /** One A/B experiment, by name. */
    public String getExperimentUrl(String name) {
        return base() + "api/experiments/" + Uri.encode(name);
    }

    /** A store page (banners and product blocks) as sold in a country. */
    public String getHomepageUrl(String country, String page) {
        return base() + "api/homepage?country=" + Uri.encode(country) + "&page=" + Uri.encode(page);
    }

    private static String base() {
        return new UrlConfig().getBaseUrl();
    }

    // The account center: sign-in, registration, codes and password reset.

    /** Whether an account (email or phone) exists. */
    public String getLoginCheckUrl() {
        return base() + "apis/apprest/v1/check_account_exist";
    }

    public String getEmailLoginUrl() {
        return base() + "apis/apprest/v1/user_login";
    }

    public String getPhoneLoginUrl() {
        return base() + "apis/apprest/v1/phone_login";
    }

    /** Registration by phone (with an SMS code) or by email (with a captcha); signs in too. */
    public String getRegisterUrl() {
        return base() + "apis/apprest/v1/register_with_login";
    }

    /** Sends an SMS code (smsType 2 registration, 3 password reset). */
    public String getSmsCodeUrl() {
        return base() + "apis/apprest/v2/send_code";
    }

    public String getSendSmsCodeUrl() {
        return getSmsCodeUrl();
    }

    public String getVerifySmsCodeUrl() {
        return base() + "apis/apprest/v1/check_code";
    }

    public String getResetPasswordUrl() {
        return base() + "apis/apprest/v1/phone_reset";
    }

    /** Sends a password-reset mail. */
    public String getResetEmailUrl() {
        return base() + "apis/apprest/v1/send_reset_email";
    }

    /** The older forgot-password form's post. */
    public String getForgetPasswordUrl() {
        return base() + "apis/apprest/v1/forget_password";
    }

    /** Changes the signed-in user's password. */
    /** The web page where a user asks for a password reset mail. */
    public String getRetrievePasswordPageUrl() {
        return base() + "account/retrieve-password";
    }

    public String getChangePasswordUrl() {
        return base() + "apis/apprest/v1/change_password?token=" + Uri.encode(token());
    }

    public String getLogoutUrl() {
        return base() + "apis/apprest/v1/logout";
    }

    /** The older phone registration (mobile_phone, verify_code). */
    public String getLegacyRegisterUrl() {
        return base() + "apis/apprest/v1/legacy/register";
    }

    public String getLegacyVerifyCodeUrl() {
        return base() + "apis/apprest/v1/legacy/verify_code";
    }

    /** The image captcha for a random key the app makes. */
    public String requestVerifyImage(String random) {
        return base() + "apis/apprest/v1/vcode?srandom=" + Uri.encode(random);
    }

    /** The newsletter (EDM) opt-in state. */
    public String getReceiveTypeUrl() {
        return base() + "apis/apprest/v1/receive_type";
    }

    public String getPrivacyPolicyUrl() {
        return base() + "policies/privacy";
    }

    public String getTermsUrl() {
        return base() + "policies/terms";
    }

    /** The app's locale as the server takes it, e.g. "en_US". */
    public String getLocale() {
        return java.util.Locale.getDefault().toString();
    }

    public String getDeviceId() {
        AppConfig config = AppConfig.getInstance();
        return config != null ? config.getClientId() : "";
    }

    private static String token() {
        AppConfig config = AppConfig.getInstance();
        return config != null ? config.getLoginToken() : "";
    }

    /** The current mini cart (its uuid). */
    public String getCartMiniUrl() {
        return base() + "api/cart/mini";
    }

    /** Trades a signed-in user's token for a sign-in link to a web page (SSO). */
    public String getApiUrl() {
        return base() + "api/sso/authurl";
    }

    // Third-party (OAuth) sign-in and its binding to an account.

    /** Signs in with a provider's token (platform: google, wechat, facebook). */
    public String getOAuthLoginUrl(String platform) {
        return base() + "apis/apprest/v1/oauth/" + platform + "/login";
    }

    /** Links an OAuth ticket to an email account by its password (an unknown email is registered). */
    public String getOAuthBindEmailUrl() {
        return base() + "apis/apprest/v1/oauth/bind_email";
    }

    /** Links an OAuth ticket to a phone by an SMS code. */
    public String getOAuthBindPhoneUrl() {
        return base() + "apis/apprest/v1/oauth/bind_phone";
    }

    /** Checks an image captcha; answers a captcha ticket for one use. */
    public String getValidateCaptchaUrl() {
        return base() + "apis/apprest/v1/validate_captcha";
    }

    /** The places at a point (reverse geocoding), named in a language ("en", "zh", ...). */
    public String getReverseGeocodeUrl(double latitude, double longitude, String language) {
        return base() + "api/geo/reverse?lat=" + latitude + "&lng=" + longitude
                + (language == null ? "" : "&lang=" + Uri.encode(language));
    }

    // The shop (/api/v5/): answers are {code, message, data}; data is handed on parsed.

    /** Told the parsed data of an answer, or its status and message. */
    public interface Callback<T> {
        void onSuccess(T data);

        default void onFailure(int code, String message) {
            Logger.warn("request failed: " + code + " " + message);
        }
    }

    /** Told the parsed data of an answer, or its error (logged unless overridden). */
    public abstract static class ResponseCallback<T> {
        public abstract void onSuccess(T data);

        public void onError(int status, String message) {
            Logger.warn("request failed: " + status + " " + message);
        }
    }

    /** GET of a path on the server with query parameters. */
    public static <T> void get(String path, java.util.Map<String, String> params, Callback<T> callback, Class<T> type) {
        Uri.Builder url = Uri.parse(base() + path).buildUpon();
        if (params != null) {
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    url.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        send(com.android.volley.Request.Method.GET, url.build().toString(), null, callback, type);
    }

    /** A request of any method (Volley's Request.Method) to a path, with a JSON body or none. */
    public static <T> void request(int method, String path, org.json.JSONObject body, Callback<T> callback, Class<T> type) {
        send(method, path.startsWith("http") ? path : base() + path, body, callback, type);
    }

    private static <T> void send(int method, String url, org.json.JSONObject body, final Callback<T> callback, final Class<T> type) {
        JsonRequester.send(method, url, body, new JsonRequester.ResponseListener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                // answers not wrapped in {code, message, data} are the data themselves
                Object data = response.has("data") ? response.opt("data") : response;
                T parsed;
                if (type == org.json.JSONObject.class || type == Object.class) {
                    parsed = type.cast(data instanceof org.json.JSONObject ? data : response);
                } else {
                    parsed = new com.google.gson.Gson().fromJson(data == null ? "null" : data.toString(), type);
                }
                callback.onSuccess(parsed);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                int status = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                String message = String.valueOf(error.getMessage());
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        message = new org.json.JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("message", message);
                    } catch (Exception e) {
                        // not JSON: the error's own text stays
                    }
                }
                callback.onFailure(status, message);
            }
        });
    }

    /** Told a typed answer, or the error's status and message. */
    public interface ApiCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMsg);
    }

    /** GET of an API path whose JSON answer is parsed into type; errors go to onError. */
    public static <T> void get(String path, final Class<T> type, final ApiCallback<T> callback) {
        JsonRequester.request(base() + path, new JsonRequester.ResponseListener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                callback.onSuccess(new com.google.gson.Gson().fromJson(response.toString(), type));
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                callback.onError(error.networkResponse == null ? -1 : error.networkResponse.statusCode, String.valueOf(error));
            }
        });
    }
}
