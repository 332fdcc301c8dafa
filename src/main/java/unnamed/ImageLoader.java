package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows image bytes (the captcha) in a view. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Loads the image at url into the view (Glide). */
    public static void load(android.content.Context context, String url, ImageView view) {
        com.bumptech.glide.Glide.with(context).load(url).into(view);
    }

    /** As load; the flag (a fade in the app's older loader) changes nothing here. */
    public static void load(android.content.Context context, String url, ImageView view, boolean fade) {
        load(context, url, view);
    }

    public static void display(Activity activity, byte[] bytes, ImageView view) {
        if (activity == null || activity.isFinishing() || bytes == null) {
            return;
        }
        view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** Loads the image at the url into the view (with Glide). */
    public static void load(Activity activity, String url, ImageView view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.bumptech.glide.Glide.with(activity).load(url).into(view);
    }

    /** The same, telling the callback when the image is in or failed. */
    public static void load(Activity activity, String url, ImageView view, ImageCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.bumptech.glide.Glide.with(activity).load(url).listener(callback).into(view);
    }

    /** Loads a small image from a URL into a view (Glide), animated in or not. */
    public static void loadThumbnail(Activity activity, String url, ImageView view, boolean animate) {
        if (activity == null || activity.isFinishing() || url == null) {
            return;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(activity).load(url);
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(view);
    }

    /** Shows the picture file at path. */
    public static void display(Activity activity, String path, ImageView view) {
        com.bumptech.glide.Glide.with(activity).load(path == null ? null : new java.io.File(path)).into(view);
    }

    /** Shows the picture behind uri; centerCrop crops it to the view. */
    public static void display(Activity activity, android.net.Uri uri, ImageView view, boolean centerCrop) {
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(activity).load(uri);
        (centerCrop ? request.centerCrop() : request).into(view);
    }
}
