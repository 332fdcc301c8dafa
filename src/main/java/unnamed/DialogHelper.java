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

    /** The options of a message dialog: its text and what its confirm button does. */
    public static final class Options {
        String message;
        android.view.View.OnClickListener confirmListener;

        public static final class Builder {
            private final Options options = new Options();

            public Builder setMessage(String message) {
                options.message = message;
                return this;
            }

            public Builder setConfirmListener(android.view.View.OnClickListener listener) {
                options.confirmListener = listener;
                return this;
            }

            public Options build() {
                return options;
            }
        }
    }

    /** A message with a confirm button, which runs the options' listener when one is set. */
    public static void show(Activity activity, final Options options) {
        if (!canShowDialog(activity)) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage(options.message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (options.confirmListener != null) {
                        options.confirmListener.onClick(null);
                    }
                })
                .show();
    }

    /** A titled text (a notice's detail). */
    public static void showDetail(Activity activity, String text, String title) {
        if (!canShowDialog(activity)) {
            return;
        }
        new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
