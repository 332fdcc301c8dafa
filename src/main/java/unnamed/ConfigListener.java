package unnamed;

/**
 * Told when the app config has been fetched: whether it worked, and the raw JSON.
 */
public interface ConfigListener {

    void onResult(boolean success, String rawJson);
}
