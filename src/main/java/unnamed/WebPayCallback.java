package unnamed;

/** A web payment of the pay screen: opens the pay page and is told how it ended. */
public interface WebPayCallback {
    void onResult(boolean isSuccess);

    void openUrl(String url);
}
