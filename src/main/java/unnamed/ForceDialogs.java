/*
 * Singleton that shows a titled alert dialog with two buttons. It routes the positive click, the
 * negative click and a cancel to the DialogClickListener, each with the dialog itself.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Dialogs that ask the user to do something before going on (bind a phone). */
public final class ForceDialogs {

    public static final ForceDialogs INSTANCE = new ForceDialogs();

    private ForceDialogs() {
    }

    public void showForceBindDialog(Activity activity, final DialogClickListener listener, String title, String message,
                                    String positive, String negative, boolean cancelable) {
        // If the activity is finishing, nothing is shown and no listener method is called.
        if (activity.isFinishing()) {
            return;
        }
        // The one-element array lets the lambdas, written before create() returns, reach the
        // dialog. It is filled before show(), so the lambdas never see null.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> listener.onPositive(dialog[0]))
                .setNegativeButton(negative, (d, which) -> listener.onNegative(dialog[0]))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(dialog[0]);
                    }
                })
                .create();
        dialog[0].show();
    }
}
