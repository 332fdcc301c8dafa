/*
 * Stand-in for Flutter's embedding (FlutterEngine): no Dart VM runs here. The engine holds the
 * in-process DartExecutor whose messenger the host's channels use, the renderer and the platform
 * views controller, and the arguments its entrypoint was started with.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.Collections;
import java.util.List;

public class FlutterEngine {

    private final Context context;
    private final List<String> dartEntrypointArgs;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, null);
    }

    FlutterEngine(Context context, List<String> dartEntrypointArgs) {
        this.context = context;
        this.dartEntrypointArgs = dartEntrypointArgs == null
                ? Collections.<String>emptyList() : Collections.unmodifiableList(dartEntrypointArgs);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public List<String> getDartEntrypointArgs() {
        return dartEntrypointArgs;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        dartExecutor.onDetachedFromJNI();
    }
}
