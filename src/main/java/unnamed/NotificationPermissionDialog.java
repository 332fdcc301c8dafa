/*
 * A plain dialog built from the notification-permission layout. Both buttons share one listener,
 * so the caller tells them apart by the clicked view's id. The setter returns the dialog for
 * chaining.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dji.store.biz.plus.R;

/**
 * Asks to turn the app's notifications on: "turn on" (vh_btn_turn_on) or "not now".
 */
public class NotificationPermissionDialog extends Dialog {

    public NotificationPermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.biz_plus_dialog_notification_permission);
    }

    public NotificationPermissionDialog setOnButtonClickListener(View.OnClickListener listener) {
        // The constructor has already called setContentView, which is what lets findViewById find
        // both buttons here.
        findViewById(R.id.vh_btn_turn_on).setOnClickListener(listener);
        findViewById(R.id.vh_btn_cancel).setOnClickListener(listener);
        return this;
    }
}
