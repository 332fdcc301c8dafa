package unnamed;

/**
 * The answer to one permission request.
 */
public interface PermissionListener {

    void onGranted(String[] permissions);

    void onDenied(String[] permissions);
}
