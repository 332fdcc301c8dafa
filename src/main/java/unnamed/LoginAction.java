package unnamed;

import android.app.Activity;

/** An action that needs a signed-in user: run at once when signed in, else sign-in opens. */
public abstract class LoginAction {

    protected final Activity activity;

    public LoginAction(Activity activity) {
        this.activity = activity;
    }

    public abstract void run();

    public static void runWithLoginCheck(LoginAction action) {
        if (UserManager.getInstance().isLoggedIn()) {
            action.run();
        } else {
            AppNavigator.openLogin(action.activity);
        }
    }

    /** Changing the password asks for the current one on its own page, so only sign-in is checked. */
    public static void runWithPasswordCheck(LoginAction action) {
        runWithLoginCheck(action);
    }
}
