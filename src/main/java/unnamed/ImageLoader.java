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
}
