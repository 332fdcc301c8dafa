package unnamed;

/** The answer of an account-center call. */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
