/*
 * Runs each load as a Glide bitmap request built from DisplayOptions and an optional ImageSize,
 * then reports through ImageLoadingListener and ImageProgressListener. The result goes through the
 * options' ImageDisplayer before the listeners hear of it. The nested types carry the caller's
 * settings and the failure reason.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The app's image loading, over Glide: one call loads a URL into an image view with the display
 * options, target size and listeners the caller gives.
 */
public final class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    private ImageLoadManager() {
    }

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the load at once and reports to listener: started, then complete with the bitmap or
     * failed with the cause. Glide gives no byte progress, so progressListener hears once, with
     * current == total, when the image has loaded. A null size loads at the view's size.
     */
    public void displayImage(final String uri, final ImageViewTarget target, final DisplayOptions options,
                             @Nullable ImageSize size, @Nullable final ImageLoadingListener listener,
                             @Nullable final ImageProgressListener progressListener) {
        final ImageView view = target.getView();
        // Memory caching is skipped when cacheInMemory is false and disk caching is off when
        // cacheOnDisk is false. Only RGB_565 selects the smaller format; any other config, null
        // included, decodes as ARGB_8888.
        RequestOptions request = new RequestOptions()
                .skipMemoryCache(!options.cacheInMemory)
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .format(options.bitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (size != null) {
            // Decodes at exactly these pixels, for example 200 by 100, in place of the view's
            // measured size.
            request = request.override(size.getWidth(), size.getHeight());
        }
        if (listener != null) {
            // Fires before the request is even built, so a load that fails later has still
            // reported its start.
            listener.onLoadingStarted(uri, view);
        }
        // Binding to the view ties the request to the lifecycle of the screen holding it; asBitmap
        // is needed because the displayer and listeners take a Bitmap.
        RequestBuilder<Bitmap> builder = Glide.with(view).asBitmap().load(uri).apply(request);
        builder.into(new CustomViewTarget<ImageView, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The order is display, then progress 1 of 1, then complete, so listeners find the
                // image already on the view.
                options.displayer.display(bitmap, view);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(uri, view, 1, 1);
                }
                if (listener != null) {
                    listener.onLoadingComplete(uri, view, bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // The failure carries no cause; it is UNKNOWN with a null throwable.
                    listener.onLoadingFailed(uri, view, new FailReason(FailReason.FailType.UNKNOWN, null));
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // No placeholder is set in the options, so this blanks the view and it stops
                // showing a bitmap Glide may reuse. A shown image cleared later also counts as
                // cancelled.
                view.setImageDrawable(placeholder);
                if (listener != null) {
                    listener.onLoadingCancelled(uri, view);
                }
            }
        });
    }

    /**
     * How an image is cached and decoded, and how it is put on its view.
     */
    public static final class DisplayOptions {
        final boolean cacheInMemory;
        final boolean cacheOnDisk;
        final Bitmap.Config bitmapConfig;
        final ImageDisplayer displayer;

        DisplayOptions(Builder b) {
            cacheInMemory = b.cacheInMemory;
            cacheOnDisk = b.cacheOnDisk;
            bitmapConfig = b.bitmapConfig;
            // Without a displayer the bitmap goes straight onto the view.
            displayer = b.displayer != null ? b.displayer : new ImageDisplayer();
        }

        public static final class Builder {
            /**
             * Both caches are off unless the builder turns them on.
             */
            private boolean cacheInMemory;
            private boolean cacheOnDisk;
            private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            private ImageDisplayer displayer;

            public Builder cacheInMemory(boolean cache) {
                cacheInMemory = cache;
                return this;
            }

            public Builder cacheOnDisk(boolean cache) {
                cacheOnDisk = cache;
                return this;
            }

            public Builder bitmapConfig(Bitmap.Config config) {
                bitmapConfig = config;
                return this;
            }

            public Builder displayer(ImageDisplayer displayer) {
                this.displayer = displayer;
                return this;
            }

            public DisplayOptions build() {
                return new DisplayOptions(this);
            }
        }
    }

    /**
     * Puts a loaded bitmap on its view as it is.
     */
    public static class ImageDisplayer {
        /**
         * Subclasses override this to put the bitmap on the view another way.
         */
        public void display(Bitmap bitmap, ImageView view) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * The image view a load goes into.
     */
    public static final class ImageViewTarget {
        private final ImageView view;

        public ImageViewTarget(ImageView view) {
            this.view = view;
        }

        public ImageView getView() {
            return view;
        }
    }

    /**
     * The pixel size an image is decoded at.
     */
    public static final class ImageSize {
        private final int width;
        private final int height;

        /**
         * Neither size is checked here; Glide gets them as given.
         */
        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Why a load failed.
     */
    public static final class FailReason {
        /**
         * displayImage itself only ever reports UNKNOWN.
         */
        public enum FailType { IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN }

        private final FailType type;
        private final Throwable cause;

        public FailReason(FailType type, Throwable cause) {
            this.type = type;
            this.cause = cause;
        }

        public FailType getType() {
            return type;
        }

        public Throwable getCause() {
            return cause;
        }
    }

    public interface ImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingCancelled(String imageUri, View view);
    }

    public interface ImageProgressListener {
        /**
         * Called once per load, with current and total both 1.
         */
        void onProgressUpdate(String imageUri, View view, int current, int total);
    }
}
