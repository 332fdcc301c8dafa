/*
 * Keeps one process-wide initializer. init creates it at most once under the class lock, and
 * getInstance returns null until init has run. start marks it started, logs, then runs the
 * optional callback on the caller's thread.
 */
package unnamed;

/**
 * The network layer's start: set up once, then started.
 */
public final class NetworkInitializer {

    private static NetworkInitializer instance;
    private boolean started;

    private NetworkInitializer() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new NetworkInitializer();
        }
    }

    public static NetworkInitializer getInstance() {
        return instance;
    }

    public void start(Runnable onStarted) {
        started = true;
        Logger.log("NetworkInitializer started");
        if (onStarted != null) {
            onStarted.run();
        }
    }
}
