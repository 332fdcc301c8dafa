package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * An unread-count badge: hidden at 0, the number up to 99, "99+" above.
 */
public class BadgeHelper {

    public void setCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setText("");
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }
}
