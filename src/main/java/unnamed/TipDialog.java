/*
 * Builds and shows a one-button platform alert from a Config filled through its Builder. The
 * Config's fields are read only inside show, so they must be set before it is called; cancelable
 * and canceledOnTouchOutside both start as true.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** A message with one button. */
public final class TipDialog {
    private TipDialog() {
    }

    public static AlertDialog show(Activity activity, Config config) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setCancelable(config.cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The OK button dismisses the dialog by itself; the listener is optional and
                    // is handed a null View, so it must not use its argument.
                    if (config.buttonListener != null) {
                        config.buttonListener.onClick(null);
                    }
                })
                .create();
        // AlertDialog.Builder has no setter for outside touches, so this is applied to the created
        // dialog before it is shown.
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public static final class Config {
        String message;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        View.OnClickListener buttonListener;

        public static final class Builder {
            private final Config config = new Config();

            public Builder setMessage(String message) {
                config.message = message;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                config.cancelable = cancelable;
                return this;
            }

            public Builder setCanceledOnTouchOutside(boolean canceled) {
                config.canceledOnTouchOutside = canceled;
                return this;
            }

            public Builder setButtonListener(View.OnClickListener listener) {
                config.buttonListener = listener;
                return this;
            }

            /**
             * Returns the same Config on every call, so later setter calls on this Builder still
             * change a Config built earlier.
             */
            public Config build() {
                return config;
            }
        }
    }
}
