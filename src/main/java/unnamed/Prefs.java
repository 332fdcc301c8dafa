package unnamed;

import android.content.Context;

import com.dji.store.basic.ladder.base.application.BaseApplication;

/**
 * The app's plain key-value settings (its default shared preferences).
 */
public final class Prefs {

    private Prefs() {
    }

    public static void putString(String key, String value) {
        BaseApplication.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
