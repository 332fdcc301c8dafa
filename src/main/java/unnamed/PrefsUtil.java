/*
 * Reads and writes boolean flags in its own private preferences file; an absent key reads false,
 * and writes go through apply, so a later read sees them at once though the disk write comes
 * later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dji.store.basic.ladder.base.application.BaseApplication;

/** Small flags kept in the app's preferences. */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("prefs_util", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
