package unnamed;

/** The address a request goes to: a path relative to the server is resolved against UrlConfig's base. */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static String parse(String pathOrUrl) {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        String path = pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl;
        return new UrlConfig().getBaseUrl() + path;
    }
}
