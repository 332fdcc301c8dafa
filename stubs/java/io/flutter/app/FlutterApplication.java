/*
 * Stand-in for Flutter's embedding (io.flutter.app.FlutterApplication), which no registry serves:
 * the Flutter engine is a host that can't be had here. A plain Application.
 */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
