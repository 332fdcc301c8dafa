package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows image bytes (the captcha) in a view. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void display(Activity activity, byte[] bytes, ImageView view) {
        if (activity == null || activity.isFinishing() || bytes == null) {
            return;
        }
        view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** Loads the picture at url into the view. */
    public static void load(Activity activity, String url, ImageView view) {
        com.bumptech.glide.Glide.with(activity).load(url).into(view);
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
