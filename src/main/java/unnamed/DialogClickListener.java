package unnamed;

import android.app.AlertDialog;

/** The buttons of a dialog and its cancellation. */
public interface DialogClickListener {
    void onCancel(AlertDialog dialog);

    void onNegative(AlertDialog dialog);

    void onPositive(AlertDialog dialog);
}
