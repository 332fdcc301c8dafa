package unnamed;

/**
 * Callbacks of the app's typed requests.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    /**
     * The parsed entity, or the failure: the HTTP status (0 when there was none) and a message.
     */
    public interface RequestCallback<T> {
        void onSuccess(T entity);

        void onFailure(int code, String message);
    }
}
