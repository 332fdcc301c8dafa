package unnamed;

/**
 * The gray-release (pre-release) token that alpha builds send with the app state: the signed-in
 * user's token while a gray environment (test or staging) is chosen.
 */
public final class GrayManager {

    private static final GrayManager INSTANCE = new GrayManager();

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    public String getGrayToken() {
        return AppConfig.getInstance().getEnvironment() == 1 ? null : UserManager.getInstance().getToken();
    }
}
