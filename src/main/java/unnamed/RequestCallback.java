package unnamed;

/** A request's answer or failure. */
public final class RequestCallback {
    private RequestCallback() {
    }

    public interface Listener<T> {
        void onSuccess(T data);

        void onError(int errorCode, String message);
    }
}
