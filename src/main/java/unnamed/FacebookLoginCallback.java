package unnamed;

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.facebook.FacebookCallback;

/**
 * The account center's answer to a Facebook sign-in, told to the listener of the sign-in in
 * progress (SocialLoginManager's) as the Google sign-in tells it: the result, or category 2 with
 * the server's code, 4 with the network status, 3 (code 10) for anything else.
 */
public final class FacebookLoginCallback implements ResponseCallback<OAuthLoginResponse> {
    private final OAuthCallback<OAuthLoginResponse> listener;

    /** Made in the Facebook SDK's callback that got the token (the owner). */
    public FacebookLoginCallback(FacebookCallback<?> owner) {
        this.listener = SocialLoginManager.getInstance().getListener();
    }

    @Override
    public void onSuccess(OAuthLoginResponse result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (listener == null) {
            return;
        }
        if (error instanceof ApiErrorException) {
            listener.onFailed(2, ((ApiErrorException) error).getCode(), error.getMessage());
        } else if (error instanceof NetworkErrorException) {
            listener.onFailed(4, ((NetworkErrorException) error).getCode(), error.getMessage());
        } else {
            listener.onFailed(3, 10, error.getMessage());
        }
    }
}
