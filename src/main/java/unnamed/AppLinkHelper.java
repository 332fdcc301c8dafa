package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a link to an app on the phone that opens it (a video app for a video link).
 */
public final class AppLinkHelper {

    private AppLinkHelper() {
    }

    /** Opens the link in the app that takes it; false when no app does (the caller opens it itself). */
    public static boolean canHandle(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
