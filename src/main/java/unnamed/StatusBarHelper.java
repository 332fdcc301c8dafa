package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour; on a light colour the icons turn dark.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.argb(Math.max(Color.alpha(color), alpha) , Color.red(color), Color.green(color), Color.blue(color)));
        View decor = window.getDecorView();
        boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 128;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The app's default bar: white, with dark icons.
     */
    public static void setDefault(Activity activity) {
        setColor(activity, Color.WHITE, 0);
    }

    /**
     * The bar of the load-data screens: the default one.
     */
    public static void apply(Activity activity) {
        setDefault(activity);
    }

    /** The default status bar (the article page shows its own header). */
    public static void setup(Activity activity) {
        setDefault(activity);
    }

    /** The profile's bar: drawn over by the page's header picture (transparent) unless a color is given. */
    public static void setStatusBar(Activity activity, Integer color) {
        setColor(activity, color == null ? Color.TRANSPARENT : color, 0);
    }

    /** A transparent status bar over the screen's content, with dark icons. */
    public static void showTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
