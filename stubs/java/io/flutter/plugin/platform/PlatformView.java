/*
 * Stand-in for Flutter's embedding (io.flutter.plugin.platform.PlatformView): an Android view
 * shown inside a Flutter page.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();
}
