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
        Glide.with(context.getApplicationContext()).pauseRequests();
        Glide.with(context.getApplicationContext()).resumeRequests();
    }
}
