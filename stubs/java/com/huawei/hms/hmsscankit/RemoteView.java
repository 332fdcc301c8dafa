package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for Huawei Scan Kit's live camera scanning view (the kit is not served, and no camera
 * runs here): a plain view that follows the screen's lifecycle and keeps the torch state; it never
 * sees a code, so its result callback is only called by whoever plays the camera.
 */
public class RemoteView extends FrameLayout {

    public interface OnResultCallback {
        void onResult(HmsScan[] scans);
    }

    private OnResultCallback resultCallback;
    private boolean lightOn;

    RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    /** Tells the scans found to the screen, as the camera would. */
    public void deliver(HmsScan[] scans) {
        if (resultCallback != null) {
            resultCallback.onResult(scans);
        }
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder enableReturnBitmap() {
            return this;
        }

        public Builder setFormat(int format, int... more) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
