package unnamed;

import android.app.Activity;

/** An action a link starts; it goes ahead while its screen is still open. */
public abstract class GuardedAction {

    protected final Activity activity;

    public GuardedAction(Activity activity) {
        this.activity = activity;
    }

    public abstract void onProceed();

    public static void start(GuardedAction action) {
        if (!action.activity.isFinishing()) {
            action.onProceed();
        }
    }
}
