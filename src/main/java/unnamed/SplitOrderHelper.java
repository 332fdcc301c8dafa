/*
 * Shows a one-button dialog telling how many orders and packages the cart splits into.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.dji.store.biz.purchase.R;

/** Explains why the cart ships as several orders or packages. */
public final class SplitOrderHelper {
    private SplitOrderHelper() {
    }

    public static void showSplitOrderInfo(Activity activity, int orderCount, int packageCount) {
        // Returns without a dialog when DialogHelper.canShowDialog refuses the activity.
        if (!DialogHelper.canShowDialog(activity)) {
            return;
        }
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.split_order_warn_title)
                .setMessage(activity.getString(R.string.split_order_info, orderCount, packageCount))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
