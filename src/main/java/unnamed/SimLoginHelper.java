package unnamed;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

/**
 * SIM one-click sign-in on the sign-in screen. The operator's number-auth page (Aliyun's SDK) is
 * not on this host, so the helper settles at once: the screen shows for a typed account.
 */
public class SimLoginHelper {

    /** Posted when a sign-in finished, so a one-click page still open closes. */
    public static class LoginSuccessEvent {
    }

    private final Activity activity;
    private final boolean loginCheck;
    private final boolean needAwaitSetCookie;
    private SimLoginCallback callback;

    public SimLoginHelper(Activity activity, boolean loginCheck, boolean needAwaitSetCookie) {
        this.activity = activity;
        this.loginCheck = loginCheck;
        this.needAwaitSetCookie = needAwaitSetCookie;
    }

    public void setCallback(SimLoginCallback callback) {
        this.callback = callback;
        callback.onReady();
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        Logger.log("sim", "sign-in finished on " + activity.getClass().getSimpleName());
    }
}
