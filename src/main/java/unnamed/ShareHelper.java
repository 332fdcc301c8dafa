package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through the system's share sheet: its title, a line of text and its link.
 */
public final class ShareHelper {

    public static final Companion Companion = new Companion();

    private ShareHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void share(Activity activity, String title, String content, String url, String image) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
            activity.startActivity(Intent.createChooser(send, title));
        }
    }
}
