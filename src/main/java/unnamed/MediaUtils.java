package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * Tells video links (a video file or a video site's page) from other links.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static boolean isVideoLink(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || host.endsWith("youtube.com") || host.equals("youtu.be");
    }
}
