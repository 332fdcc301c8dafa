package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.event.LoginCancelEvent;
import com.dji.store.basic.ladder.event.LoginDjiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs an action that needs a signed-in user: at once when one is signed in, otherwise after the
 * sign-in screen reports a sign-in (LoginDjiEvent type 1), or it is told of the cancel.
 */
public final class LoginGuard {

    public static final LoginGuard INSTANCE = new LoginGuard();

    private LoginCallback pending;

    private LoginGuard() {
    }

    /**
     * @param silent true to only check, without opening the sign-in screen (a signed-out user then cancels)
     */
    public void requireLogin(Activity activity, boolean silent, LoginCallback callback) {
        if (UserManager.getInstance().isLogin()) {
            callback.onLoginSuccess();
            return;
        }
        if (silent) {
            callback.onLoginCancelled();
            return;
        }
        pending = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ARouter.getInstance().build("/auth/UserLoginActivity").navigation(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginDjiEvent event) {
        if (event.getType() == 1) {
            finish(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancel(LoginCancelEvent event) {
        finish(false);
    }

    private void finish(boolean success) {
        LoginCallback callback = pending;
        pending = null;
        EventBus.getDefault().unregister(this);
        if (callback != null) {
            if (success) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginCancelled();
            }
        }
    }
}
