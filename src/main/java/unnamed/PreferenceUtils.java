/*
 * Reads and writes flags and strings in one private preferences file, looked up again by name on
 * each call through the application instance. Writes use apply, which updates memory at once and
 * saves to disk later; PrefsUtil keeps a different file, so keys aren't shared between them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dji.store.basic.ladder.base.application.BaseApplication;

/** The app's plain preferences (flags and small texts), in one preferences file. */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("dji_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
