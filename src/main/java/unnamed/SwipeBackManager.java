package unnamed;

/** Whether a screen may be left by swiping from its edge; the China address form turns it off while typing. */
public final class SwipeBackManager {
    private static final SwipeBackManager INSTANCE = new SwipeBackManager();
    private volatile boolean swipeEnabled = true;

    private SwipeBackManager() {
    }

    public static SwipeBackManager getInstance() {
        return INSTANCE;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
