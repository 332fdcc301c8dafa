package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/** A question with a button that declines (negative, first) and one that confirms (positive, second). */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Activity activity, String title, String message, int negative, int positive,
                         final ConfirmDialogListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> listener.onPositive(message))
                .setNegativeButton(negative, (d, which) -> listener.onNegative())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
