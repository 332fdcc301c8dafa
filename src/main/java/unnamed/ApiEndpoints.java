package unnamed;

/** Paths of the store's address region data. */
public final class ApiEndpoints {
    private ApiEndpoints() {
    }

    /** China's provinces, each with its cities and their districts. */
    public static String provinceListPath() {
        return "api/v5/addresses/provinces";
    }
}
