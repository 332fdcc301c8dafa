package unnamed;

/** Whether a sign-in check is running; the address form ends it when its keyboard goes away. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private volatile boolean loginChecking;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setLoginChecking(boolean loginChecking) {
        this.loginChecking = loginChecking;
    }
}
