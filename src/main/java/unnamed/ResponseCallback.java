package unnamed;

/** The answer of an account-center call. */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);

    /** A listener told the answer or the error's status and message; errors are logged. */
    abstract class DefaultListener<T> {
        public abstract void onSuccess(T data);

        public void onError(int errorCode, String message) {
            Logger.warn("request failed: " + errorCode + " " + message);
        }
    }
}
