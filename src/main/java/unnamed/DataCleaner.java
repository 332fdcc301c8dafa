/*
 * Clears the current user, user id and login cache in AppConfig when it exists, then resets the
 * identity fields of the two singleton holders in any case.
 */
package unnamed;

/** Drops the signed-in user's stored data on logout. */
public final class DataCleaner {
    private DataCleaner() {
    }

    public static void clearAll() {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            config.setCurrentUser(null);
            config.setUserId(null);
            config.setLoginCache(null);
        }
        IdentityManager.Holder.INSTANCE.identity = null;
        IdentityManager.Holder.INSTANCE.selectTips = null;
        UserInfoManager.Holder.INSTANCE.identityBean = null;
    }
}
