package unnamed;

/** Callbacks of the store's own requests. */
public final class RequestCallbacks {
    private RequestCallbacks() {
    }

    public interface SimpleCallback<T> {
        void onSuccess(T data);

        void onFailure(int statusCode, String message);
    }
}
