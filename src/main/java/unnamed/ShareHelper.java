package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dji.store.hook.StartActivityInterceptor;

/**
 * Shares a page through the system's share sheet: the title as the subject, the text and the
 * page's address as the message.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, String title, String content, String url, String imageUrl) {
        StringBuilder text = new StringBuilder(content == null ? "" : content);
        if (!TextUtils.isEmpty(url)) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        StartActivityInterceptor.startActivity(activity, Intent.createChooser(send, title));
    }
}
