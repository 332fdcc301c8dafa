package unnamed;

/**
 * Posts work to the main thread from any thread.
 */
public final class UiDispatcher {

    private UiDispatcher() {
    }

    public static void post(Runnable task) {
        AsyncExecutor.handler().post(task);
    }
}
