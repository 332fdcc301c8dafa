package unnamed;

/** How a sign-in asked for by a page ended. */
public interface LoginCallback {

    void onLoginSuccess();

    void onLoginCancelled();
}
