/*
 * Creates toasts on the application context rather than the caller's, so a toast never holds an
 * activity. The overloads without a context use the app from BaseApplication, and each show method
 * shows a short toast.
 */
package unnamed;

import com.dji.store.basic.ladder.base.application.BaseApplication;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts built on the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * The returned toast is not shown yet; the caller shows it or changes its text first.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * resId must name a string resource, or Toast.makeText throws.
     */
    public static Toast makeTextRes(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static void setText(Toast toast, CharSequence text) {
        toast.setText(text);
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getApplication(), resId);
    }

    public static void showToast(String text) {
        showMessage(BaseApplication.getApplication(), text);
    }

    public static void showToast(Context context, int resId) {
        makeTextRes(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
