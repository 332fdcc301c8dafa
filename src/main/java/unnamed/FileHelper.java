package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Files the app keeps for its web pages. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Where a page script (by its file name) is kept for a cache key (country and language). */
    public static File getCachedScript(Context context, String url, String cacheKey) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? null : new File(context.getCacheDir(), "web/" + cacheKey + "/" + name);
    }
}
