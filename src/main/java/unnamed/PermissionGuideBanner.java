/*
 * Builds a white banner in code (a 16sp black title over dark gray text) for a given parent, and
 * adds it to or removes it from that parent on demand. Instances come only from FACTORY.create,
 * because the constructor is private; show and dismiss may be called in any order and repeated.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner across the top of the screen that says what a permission is asked for (the title and
 * the introduce text) while the system's permission dialog is up.
 */
public final class PermissionGuideBanner {

    public static final Factory FACTORY = new Factory();

    private final ViewGroup parent;
    private final LinearLayout view;

    private PermissionGuideBanner(ViewGroup parent, String title, String text) {
        this.parent = parent;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        // 16 dp of padding converted to pixels and truncated, e.g. at density 2.0 this is 32 px on
        // every side.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(parent.getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        titleView.setText(title);
        TextView textView = new TextView(parent.getContext());
        textView.setTextColor(Color.DKGRAY);
        textView.setText(text);
        view.addView(titleView);
        view.addView(textView);
    }

    public void show() {
        // A view that already has a parent can't be added again (addView throws), so a second show
        // while the banner is up does nothing.
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    public void dismiss() {
        // removeView leaves the parent unchanged when the banner isn't its child, so dismiss
        // before show or twice in a row does nothing.
        parent.removeView(view);
    }

    public static final class Factory {
        public PermissionGuideBanner create(ViewGroup parent, String title, String text) {
            return new PermissionGuideBanner(parent, title, text);
        }
    }
}
