/*
 * Stand-in for Flutter's embedding (FlutterEngine): no Dart VM runs here.
 */
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {

    private final Context context;

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public void destroy() {
    }
}
