package unnamed;

/**
 * Callbacks of the store server's answers.
 */
public final class ApiCallbacks {

    private ApiCallbacks() {
    }

    /** Told the data, or why there is none. */
    public interface DataCallback<T> {
        void onSuccess(T data);

        void onError(String errMessage);
    }

    /** Told the data; a failure is dropped unless onError is overridden. */
    public interface Callback<T> {
        void onSuccess(T data);

        default void onError(String errMessage) {
        }
    }
}
