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
     * The main-thread handler the tasks run on, for APIs that take a Handler.
     */
    public static Handler handler() {
        return HANDLER;
    }
}
