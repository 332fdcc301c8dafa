package unnamed;

import android.view.View;

/** A long press on the debug auto-login button forgets the saved credentials. */
public final class AutoLoginLongClickListener implements View.OnLongClickListener {

    public static final AutoLoginLongClickListener INSTANCE = new AutoLoginLongClickListener();

    @Override
    public boolean onLongClick(View v) {
        PreferenceUtils.putString("dji_auto_login", null);
        ToastUtils.showToast("auto login cleared");
        return true;
    }
}
