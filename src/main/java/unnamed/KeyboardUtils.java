package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Process, context and soft-keyboard helpers.
 */
public final class KeyboardUtils {

    private static Application application;

    private KeyboardUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * Activities take their base context as it is.
     */
    public static Context wrapContext(Context context) {
        return context;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getCurrentProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The main process carries the package name; a process that can't be named counts as main.
     */
    public static boolean isMainProcess(Context context) {
        String name = getCurrentProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * The device's Android id, "" when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Hides the soft keyboard that the view holds. */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Sets how the window gives way to the soft keyboard (a WindowMode value). */
    public static void applyMode(Activity activity, int mode) {
        activity.getWindow().setSoftInputMode(mode);
    }

    /** Opens the mail app on a new mail to the address. */
    public static void sendEmail(Activity activity, String address) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_SENDTO,
                android.net.Uri.parse("mailto:" + address)));
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True while no activity of this process is in the foreground. */
    public static boolean isAppBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Told the soft keyboard's height when it shows, and when it hides. */
    public interface KeyboardListener {
        /** Told each time the keyboard shows, before its height. */
        default void onKeyboardRefresh() {
        }

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);

        /** Told after the keyboard went away. */
        default void onKeyboardDismissed() {
        }
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Watches the window's visible part: a bottom part hidden by more than a fifth of the screen
     * is the keyboard showing (its height reported), and its going away the keyboard hiding.
     */
    public static void addKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private int shown = -1;

            @Override
            public void onGlobalLayout() {
                android.graphics.Rect visible = new android.graphics.Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                if (hidden > root.getRootView().getHeight() / 5) {
                    if (hidden != shown) {
                        shown = hidden;
                        listener.onKeyboardRefresh();
                        listener.onKeyboardShown(hidden);
                    }
                } else if (shown > 0) {
                    shown = 0;
                    listener.onKeyboardHidden(hidden);
                    listener.onKeyboardDismissed();
                }
            }
        });
    }

    /** This app's version name ("1.0"); "" when the package is unknown. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** This app's version code; 0 when the package is unknown. */
    public static long getVersionCode(Context context) {
        try {
            return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Applies a display style (DisplayStyle's value) to the screen's status bar. */
    public static void apply(Activity activity, int style) {
        if (style == DisplayStyle.LIGHT.value()) {
            StatusBarHelper.apply(activity);
        } else {
            StatusBarHelper.setDefault(activity);
        }
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** Lets go of the screen the input method still holds (its served view), so a closed screen is not kept. */
    public static void fixSoftInputLeaks(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() == null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Shows the given system bars (WindowInsets types) over the screen. */
    public static void setStatusBarStyle(Activity activity, int types) {
        android.view.WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (controller != null) {
            controller.show(types);
        }
    }

    /** The name and first phone number of the contact a picker's cursor stands on; null when it has none. */
    public static com.dji.store.basic.ladder.model.ContactPersonModel parseContact(Activity activity, android.database.Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        String id = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
        String phone = null;
        android.database.Cursor phones = activity.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (phones != null) {
            if (phones.moveToFirst()) {
                phone = phones.getString(phones.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        return new com.dji.store.basic.ladder.model.ContactPersonModel(name, phone);
    }

    public static int getColor(Context context, int colorRes) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
