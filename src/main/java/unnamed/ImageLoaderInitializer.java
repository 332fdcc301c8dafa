package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The image loader (Glide) and the requests a screen leaves behind.
 */
public final class ImageLoaderInitializer {

    private static final ImageLoaderInitializer INSTANCE = new ImageLoaderInitializer();

    private ImageLoaderInitializer() {
    }

    public static void init(Application application) {
        Glide.get(application);
    }

    public static ImageLoaderInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the image requests of a screen that is going away.
     */
    public void cancelAll(Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (context instanceof Activity) {
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * What the app's WebViews add to the user agent so the store's pages know the app and its
     * version: "DJIStore/<version name>".
     */
    public static String getUserAgentSuffix() {
        String version = "";
        Application app = com.dji.store.basic.ladder.base.application.BaseApplication.getApplication();
        if (app != null) {
            try {
                String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                version = name == null ? "" : name;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                version = "";
            }
        }
        return "DJIStore/" + version;
    }
}
