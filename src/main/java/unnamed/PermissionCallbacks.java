package unnamed;

/**
 * A screen that asks for permissions with a reason and a settings guide text.
 */
public interface PermissionCallbacks {

    void checkPermission(PermissionListener permissionListener, int permissionReason, int deniedPrompt, String... perms);

    void checkPermission(PermissionListener permissionListener, int permissionReason, int deniedPrompt, boolean autostart, String... perms);
}
