/*
 * Application subclass whose startup only runs the framework's default behavior.
 */
package dji.publics.DJIObject;

import android.app.Application;

public class DJIBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
