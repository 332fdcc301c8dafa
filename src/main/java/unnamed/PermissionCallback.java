package unnamed;

/**
 * The user's answer to a site permission (granted or not).
 */
public interface PermissionCallback {

    void onResult(boolean granted);
}
