package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Shares a page with the apps the user picks (the system's share sheet). */
public final class ShareHelper {

    public static final ShareHelper instance = new ShareHelper();

    private ShareHelper() {
    }

    public void share(Activity activity, String title, String content, String url, String imageUrl) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
