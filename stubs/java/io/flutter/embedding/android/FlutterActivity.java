/*
 * Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterActivity), which no
 * registry serves. A plain Activity: onCreate takes the engine from provideFlutterEngine (or makes
 * one), lets configureFlutterEngine register the host's channels, and shows a FlutterSurfaceView
 * as content. No frame is ever drawn, so onFlutterUiDisplayed is not called by the stand-in.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;
    private FlutterSurfaceView flutterSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        configureFlutterEngine(flutterEngine);
        flutterSurfaceView = new FlutterSurfaceView(this);
        flutterSurfaceView.attachToRenderer(flutterEngine.getRenderer());
        onFlutterSurfaceViewCreated(flutterSurfaceView);
        FrameLayout flutterView = new FrameLayout(this);
        flutterView.addView(flutterSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(flutterView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterSurfaceView != null) {
            flutterSurfaceView.detachFromRenderer();
        }
        if (flutterEngine != null && shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public boolean shouldDestroyEngineWithHost() {
        return true;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Activity getActivity() {
        return this;
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    public void onFlutterUiDisplayed() {
    }

    public void onFlutterUiNoLongerDisplayed() {
    }
}
