package unnamed;

import android.content.Context;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.store.basic.ladder.base.application.BaseApplication;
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
}
