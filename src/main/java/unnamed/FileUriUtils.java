package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content Uri another app (camera, crop) may write or read, for a file of this app. */
public final class FileUriUtils {

    private FileUriUtils() {
    }

    /** The file's Uri through the app's FileProvider; null when the file is outside its folders. */
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            Logger.warn("no shareable uri for " + file);
            return null;
        }
    }
}
