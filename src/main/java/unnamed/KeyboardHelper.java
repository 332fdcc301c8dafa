package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The float view above the soft keyboard on the address forms: it shows while a form field is
 * edited, and a tap on it moves the focus to the next field (the callback's onNext), after the last
 * back to the first.
 */
public class KeyboardHelper {
    public interface Callback {
        void onNext();

        void onPrevious();
    }

    private final View rootView;
    private final View floatView;
    private final Activity activity;
    private int itemCount;
    private int currentIndex;
    private int navigationBarHeight;
    private int hideMode;
    private Callback callback;
    private boolean shown;

    public KeyboardHelper(View rootView, View floatView, Activity activity) {
        this.rootView = rootView;
        this.floatView = floatView;
        this.activity = activity;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setFocusIndex(int index) {
        this.currentIndex = index;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    /** The navigation bar's hide setting (1 hidden): no room is kept for it then. */
    public void setHideMode(int mode) {
        this.hideMode = mode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init() {
        if (floatView == null) {
            return;
        }
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && itemCount > 0) {
                    currentIndex = (currentIndex + 1) % itemCount;
                    callback.onNext();
                }
            }
        });
    }

    public void show() {
        init();
        shown = true;
        refresh();
    }

    public void refresh() {
        if (floatView != null) {
            floatView.setVisibility(shown ? View.VISIBLE : View.GONE);
            floatView.setPadding(0, 0, 0, hideMode == 1 ? 0 : navigationBarHeight);
        }
    }

    public void release() {
        shown = false;
        refresh();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The view's top on the screen. */
    public static int getViewY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
