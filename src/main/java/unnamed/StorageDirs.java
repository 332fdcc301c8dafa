package unnamed;

import android.content.Context;

import java.io.File;

/** The app's own folders on external storage (pictures, ...), made when missing. */
public final class StorageDirs {

    private StorageDirs() {
    }

    public static File getDir(String type, Context context) {
        File dir = context.getExternalFilesDir(type);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
