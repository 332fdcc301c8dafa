package unnamed;

import android.view.View;
import android.widget.TextView;

/** Shows an unread count on a badge: hidden at 0, "99+" above 99. */
public final class MessageCountHelper {

    public void setMessageCount(TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }
}
