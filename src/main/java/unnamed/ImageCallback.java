/*
 * A Glide request listener tied to one activity: a failed load is logged with the activity's class
 * name, the model and Glide's exception, and neither callback takes over Glide's own handling of
 * the target.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs an image that failed to load on the screen; lets Glide show what it has.
 */
public class ImageCallback implements RequestListener<Drawable> {
    private final Activity activity;

    public ImageCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Logger.warn(activity.getLocalClassName() + ": image " + model + " not loaded: " + e);
        // False lets Glide go on to set the error or placeholder image on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}
