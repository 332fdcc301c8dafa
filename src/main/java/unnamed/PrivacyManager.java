package unnamed;

import com.dji.store.basic.ladder.base.application.BaseApplication;

/**
 * What follows the user's consents: the privacy consent starts the SDKs that waited for it.
 */
public final class PrivacyManager {

    public static final PrivacyManager INSTANCE = new PrivacyManager();

    private PrivacyManager() {
    }

    public void onPrivacyAuthorized() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            // CacheManager has set the consent gate; the SDKs start on the main thread, as from onCreate
            AsyncExecutor.runOnUiThread(app::initSdks);
        }
    }

    public void onUserPlanAuthorized() {
        EventTracker.onEvent("user_plan_authorized");
    }
}
