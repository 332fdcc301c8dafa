package unnamed;

import android.app.Activity;

import com.dji.accountcenter.response.OAuthLoginResponse;

/**
 * Google sign-in. Its SDK path (the Google sign-in screen and the account center's OAuth login)
 * is part of the social sign-in work; until then a sign-in is answered as not connected
 * (request 1, Google's "sign-in failed" 12500), which the sign-in screen shows as such.
 */
public final class GoogleLoginManager {
    private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, OAuthCallback<OAuthLoginResponse> callback) {
        callback.onFailed(1, 12500, "google sign-in unavailable");
    }
}
