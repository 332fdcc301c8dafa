package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the in-house DPush SDK's preferences (the SDK is not served): the SDK's own
 * settings file, opened on Utils.appContext.
 */
public final class SpHelper {
    public static final SpHelper INSTANCE = new SpHelper();
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    private SpHelper() {
        preferences = Utils.appContext.getSharedPreferences("dpush", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
