package unnamed;

/** Whether the soft keyboard is up, as the screens that watch it last saw. */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean keyboardVisible;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }
}
