package unnamed;

/**
 * How the React Native pages share their host: the app's one ReactNativeHost serves every page
 * (MainApplication), so a page's pause pauses the shared host.
 */
public final class ReactHostState {

    private static final ReactHostState INSTANCE = new ReactHostState();

    public static ReactHostState getInstance() {
        return INSTANCE;
    }

    public boolean isGlobalHost() {
        return true;
    }
}
