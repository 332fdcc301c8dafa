package unnamed;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/** The account center's calls that go through the number-auth SDK (SIM one-click sign-in). */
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
}
