package unnamed;

/**
 * Starts the app's service layer and builds the addresses it serves.
 */
public final class ServiceInitializer {

    private static boolean initialized;

    private ServiceInitializer() {
    }

    public static void init() {
        initialized = true;
        Logger.log("ServiceInitializer init");
    }

    /**
     * Protocol-relative image paths ("//host/a.png") get https; others are returned as they are.
     */
    public static String buildImageUrl(String image) {
        if (image != null && image.startsWith("//")) {
            return "https:" + image;
        }
        return image;
    }

    private static final ServiceInitializer INSTANCE = new ServiceInitializer();

    public static ServiceInitializer getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's profile (GET, PUT). */
    public String getProfileUrl() {
        return new UrlConfig().getBaseUrl() + "api/v1/users/profile";
    }
}
