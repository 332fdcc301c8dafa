package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Work for a screen, run on the main thread only while that screen is still open.
 */
public abstract class ActivityTask implements Runnable {

    private final WeakReference<Activity> activityRef;

    public ActivityTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void execute(final ActivityTask task) {
        AsyncExecutor.runOnUiThread(() -> {
            Activity activity = task.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                task.run();
            }
        });
    }
}
