package unnamed;

/** A store server address from a path. */
public final class UrlFactory {
    private UrlFactory() {
    }

    public static String build(String path) {
        return new UrlConfig().getBaseUrl() + path;
    }
}
