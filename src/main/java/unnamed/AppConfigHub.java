package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app config arrives: listeners registered here are told of each fetch.
 */
public final class AppConfigHub {

    public static final AppConfigHub INSTANCE = new AppConfigHub();

    private final List<ConfigListener> listeners = new ArrayList<>();

    private AppConfigHub() {
    }

    public synchronized void registerListener(ConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * Hands a fetch result to every registered listener.
     */
    public void dispatch(boolean success, String rawJson) {
        List<ConfigListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ConfigListener listener : copy) {
            listener.onResult(success, rawJson);
        }
    }
}
