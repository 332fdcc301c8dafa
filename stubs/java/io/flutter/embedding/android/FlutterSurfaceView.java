/*
 * Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterSurfaceView): the surface
 * a renderer draws into; here nothing draws.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterSurfaceView extends SurfaceView {

    private FlutterRenderer attachedRenderer;

    public FlutterSurfaceView(Context context) {
        super(context);
    }

    public void attachToRenderer(FlutterRenderer renderer) {
        attachedRenderer = renderer;
    }

    public void detachFromRenderer() {
        attachedRenderer = null;
    }

    public FlutterRenderer getAttachedRenderer() {
        return attachedRenderer;
    }
}
