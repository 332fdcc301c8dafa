package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts built on the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeTextRes(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static void setText(Toast toast, CharSequence text) {
        toast.setText(text);
    }

    /** A short toast on the application's context. */
    public static void showToast(String text) {
        makeText(com.dji.store.basic.ladder.base.application.BaseApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
