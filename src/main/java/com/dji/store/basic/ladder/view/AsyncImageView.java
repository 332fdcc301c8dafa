/*
 * Image view that loads its picture asynchronously through the shared ImageLoadManager, cached in
 * memory and on disk and decoded as ARGB_8888. The public options, targetSize and listener fields
 * are read on each loadImage call, so assign them before loading.
 */
package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ImageLoadManager;
import unnamed.ImageLoadManager.DisplayOptions;
import unnamed.ImageLoadManager.FailReason;
import unnamed.ImageLoadManager.ImageDisplayer;
import unnamed.ImageLoadManager.ImageLoadingListener;
import unnamed.ImageLoadManager.ImageProgressListener;
import unnamed.ImageLoadManager.ImageSize;
import unnamed.ImageLoadManager.ImageViewTarget;
import unnamed.Logger;

public class AsyncImageView extends AppCompatImageView {
    public DisplayOptions.Builder options = new DisplayOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888);

    public ImageSize targetSize;
    /**
     * The default listener ignores every loading event; replace it before loadImage to react to
     * start, completion, failure or cancel.
     */
    public ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * The default progress listener only logs each update with its current and total values and
     * the image URI.
     */
    public ImageProgressListener progressListener = new ImageProgressListener() {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            Logger.log("AsyncImageViewV2", "onProgressUpdate current=" + current + ", total=" + total + ", imageUri=" + imageUri);
        }
    };

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AsyncImageView loadImage(String imageUri) {
        // A null URI is replaced by an empty string, so displayImage never receives null.
        if (imageUri == null) {
            imageUri = "";
        }
        // The displayer is set on the shared builder before every build, and returning this allows
        // chaining.
        ImageLoadManager.getInstance().displayImage(imageUri, new ImageViewTarget(this), options.displayer(new ImageDisplayer()).build(),
                targetSize, loadingListener, progressListener);
        return this;
    }
}
