package unnamed;

/**
 * Told when the app comes to run (its home screen is created) and when it stops running.
 */
public interface AppLifecycle {
    void onAppCreate();

    void onAppDestroy();
}
