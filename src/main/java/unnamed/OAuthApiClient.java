package unnamed;

import android.content.Context;

/** The third-party (OAuth) sign-in sessions of the account center. */
public final class OAuthApiClient {
    private static final OAuthApiClient INSTANCE = new OAuthApiClient();

    private OAuthApiClient() {
    }

    public static OAuthApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the third-party sessions kept for the user (platform 3: all). No third-party SDK keeps
     * a session in this build, so there is nothing to end beyond the log line.
     */
    public void logout(int platform, Context context) {
        Logger.log("oauth", "logout platform " + platform);
    }
}
