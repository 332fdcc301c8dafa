package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task later on the main thread, after the caller's frame has returned.
 */
public final class AsyncExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        HANDLER.post(task);
    }

    /**
     * Runs task on the main thread: at once when called there, otherwise posted to it.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /**
     * The main-thread handler the tasks run on, for APIs that take a Handler.
     */
    public static Handler handler() {
        return HANDLER;
    }

    /**
     * Runs task on the main thread after delayMillis.
     */
    public static void runDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    private static final java.util.concurrent.ExecutorService BACKGROUND = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs task on the app's background thread, one task after another. */
    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
