package unnamed;

/** Callbacks of the store's requests. */
public final class ApiRequests {
    private ApiRequests() {
    }

    /** Told when a request is over, whatever its answer. */
    public static class SimpleCallback {
        public void onFinish() {
        }
    }
}
