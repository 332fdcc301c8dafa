package unnamed;

import android.app.Activity;

/** Dialogs on a screen: whether one may be shown, and a builder for one. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A dialog needs a screen that is neither finishing nor destroyed. */
    public static boolean canShowDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static CommonDialog.Builder newBuilder(Activity activity) {
        return new CommonDialog.Builder(activity);
    }
}
