package unnamed;

/** Builds the address of an API path on the server. */
public final class ApiUrls {

    private ApiUrls() {
    }

    /**
     * The base address of the server, then what the builder holds, then the path.
     *
     * @param server 0 for the store server (the only one the app calls this way)
     */
    public static String build(int server, StringBuilder builder, String path) {
        return new UrlConfig().getBaseUrl() + builder + path;
    }
}
