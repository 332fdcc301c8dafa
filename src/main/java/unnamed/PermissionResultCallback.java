package unnamed;

/** Told whether all the permissions of a PermissionRequester's request are held. */
public interface PermissionResultCallback {
    void onResult(boolean granted);
}
