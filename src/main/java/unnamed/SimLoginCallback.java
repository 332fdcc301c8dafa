package unnamed;

/** Told when the SIM one-click sign-in page has settled and the sign-in screen may show. */
public interface SimLoginCallback {
    void onReady();
}
