package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Holds what a third-party sign-in in progress needs between the screen that asked for it and
 * the provider's callback activity: the Google sign-in client (Google's SDK) and the caller's
 * listener, told the account center's answer.
 */
public final class SocialLoginManager {
    /** The setting naming the server's OAuth client id that Google's id token is issued for. */
    public static final String GOOGLE_CLIENT_ID = "google.client.id";

    private static final SocialLoginManager INSTANCE = new SocialLoginManager();

    private GoogleSignInClient signInClient;
    private OAuthCallback<OAuthLoginResponse> listener;

    private SocialLoginManager() {
    }

    public static SocialLoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized GoogleSignInClient getSignInClient() {
        if (signInClient == null) {
            GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
            String clientId = System.getProperty(GOOGLE_CLIENT_ID);
            if (clientId != null && !clientId.isEmpty()) {
                options.requestIdToken(clientId);
            }
            Context context = BaseApplication.application.getApplicationContext();
            signInClient = GoogleSignIn.getClient(context, options.build());
        }
        return signInClient;
    }

    public synchronized OAuthCallback<OAuthLoginResponse> getListener() {
        return listener;
    }

    public synchronized void setListener(OAuthCallback<OAuthLoginResponse> listener) {
        this.listener = listener;
    }

    /** Signs in at the account center with Google's id token. */
    public void loginWithGoogle(String idToken, ResponseCallback<OAuthLoginResponse> callback) {
        OAuthApiClient.getInstance().loginWithProvider("google", idToken, callback);
    }

    /** Ends the Google session, where one was started. */
    public synchronized void signOut() {
        if (signInClient != null) {
            signInClient.signOut();
        }
    }

    // ---- Facebook sign-in (SocialFacebookActivity) ----

    /** The setting naming the Facebook app id (the manifest's meta-data carries none fixed). */
    public static final String FACEBOOK_APP_ID = "facebook.app.id";
    private static final String FACEBOOK_APP_ID_META = "com.facebook.sdk.ApplicationId";

    private CallbackManager callbackManager;
    private LoginPresenter loginPresenter;

    /**
     * Sets Facebook's SDK up, once, with the app id of the setting (else the manifest's
     * meta-data); answers false, Facebook sign-in unavailable, where neither gives one.
     */
    public synchronized boolean initFacebook(Context context) {
        if (FacebookSdk.isInitialized()) {
            return true;
        }
        String appId = System.getProperty(FACEBOOK_APP_ID);
        if (appId == null || appId.isEmpty()) {
            appId = facebookAppIdMetaData(context);
        }
        if (appId == null || appId.isEmpty()) {
            Logger.log("oauth", "facebook: no app id (setting " + FACEBOOK_APP_ID + ")");
            return false;
        }
        FacebookSdk.setApplicationId(appId);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        return true;
    }

    private static String facebookAppIdMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(FACEBOOK_APP_ID_META);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Facebook's callback manager, which the login activity hands its activity results to. */
    public synchronized CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /** The account center's Retrofit client on the setting's current base address. */
    public synchronized LoginPresenter getLoginPresenter() {
        String base = new UrlConfig().getBaseUrl();
        if (loginPresenter == null || !loginPresenter.baseUrl.equals(base)) {
            loginPresenter = new LoginPresenter(base);
        }
        return loginPresenter;
    }
}
