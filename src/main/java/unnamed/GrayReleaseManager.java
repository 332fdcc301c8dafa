package unnamed;

/** The gray-release switch of the debug tools: whether this device takes the gray servers. */
public final class GrayReleaseManager {

    private static final String KEY_GRAY = "gray_enabled";

    public static final class Holder {
        public static final GrayReleaseManager INSTANCE = new GrayReleaseManager();
    }

    public boolean isGrayEnabled() {
        return PreferenceUtils.getBoolean(KEY_GRAY, false);
    }

    public void setGrayEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_GRAY, enabled);
    }
}
