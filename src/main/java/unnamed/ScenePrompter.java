package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.dji.store.biz.purchase.R;

/** Asks the user, at a given moment, to rate the app; once per scene and install. */
public final class ScenePrompter {
    private ScenePrompter() {
    }

    public static void show(Activity activity, PromptScene scene) {
        String key = "prompted_" + scene.name();
        if (!DialogHelper.canShowDialog(activity) || PrefsUtil.getBoolean(key)) {
            return;
        }
        PrefsUtil.putBoolean(key, true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.prompt_rate_app)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
