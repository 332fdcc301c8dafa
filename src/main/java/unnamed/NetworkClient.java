package unnamed;

/** Callbacks of the payment center's requests. */
public final class NetworkClient {

    private NetworkClient() {
    }

    public abstract static class ResponseCallback<T> {
        public abstract void onFailure(String msg);

        public abstract void onSuccess(T data);
    }
}
