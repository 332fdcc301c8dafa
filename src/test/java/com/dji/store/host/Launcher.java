package com.dji.store.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the device's launcher and activity manager: sends the launcher intent, then starts each
 * activity the app asks for, until one stays on screen.
 */
public final class Launcher {

    private Launcher() {
    }

    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(intent);
    }

    /**
     * Starts the activity of the intent, and then whatever it starts in turn; returns the last
     * one that did not finish.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity onScreen = null;
        while (intent != null) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                ShadowLooper.idleMainLooper();
                if (!controller.get().isFinishing()) {
                    onScreen = controller.get();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
        return onScreen;
    }
}
