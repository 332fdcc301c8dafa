package unnamed;

import android.app.Activity;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.socialsdkgg.login.google.SocialGoogleActivity;

/**
 * Google sign-in: SocialGoogleActivity runs Google's sign-in screen (Google's SDK) and hands the
 * id token to the account center; the answer, or Google's failure (12501 when the user
 * cancelled), reaches the callback.
 */
public final class GoogleLoginManager {
    private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, OAuthCallback<OAuthLoginResponse> callback) {
        SocialLoginManager.getInstance().setListener(callback);
        SocialGoogleActivity.start(activity);
    }
}
