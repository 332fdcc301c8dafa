package unnamed;

import android.view.View;
import android.widget.TextView;

/** Small view helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The cart badge: hidden when the cart is empty, "99+" above 99. */
    public static void setCartCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
