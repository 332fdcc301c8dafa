/*
 * A singleton over PreferenceUtils that stores strings under caller-given keys and keeps one flag
 * under a fixed key for the pay-now switch, which reads false until it is set.
 */
package unnamed;

/** Cached answers and debug switches, kept with the app's preferences. */
public final class AppPreferences {

    public static final AppPreferences INSTANCE = new AppPreferences();
    private static final String KEY_PAY_NOW = "pay_now_enabled";

    private AppPreferences() {
    }

    public void putString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return PreferenceUtils.getString(key, null);
    }

    public boolean isPayNowEnabled() {
        return PreferenceUtils.getBoolean(KEY_PAY_NOW, false);
    }

    public void setPayNowEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_PAY_NOW, enabled);
    }
}
