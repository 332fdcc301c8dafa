package unnamed;

/** The outcome of a third-party sign-in (Google, WeChat). */
public interface OAuthCallback<T> {
    void onFailed(int requestCode, int errCode, String errMsg);

    void onSuccess(T result);

    void onResume();
}
