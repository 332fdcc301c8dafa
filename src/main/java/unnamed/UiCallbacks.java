package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * What a screen offers its helpers: waiting dialogs, toasts and alerts.
 */
public interface UiCallbacks {

    void showWaitingDialog();

    void showWaitingDialog(int msg, int res);

    void hideWaitingDialog();

    void showNotifyToast(int resid);

    AlertDialog showAlertDialog(String title, String msg, String posBtn, DialogInterface.OnClickListener posListener);
}
