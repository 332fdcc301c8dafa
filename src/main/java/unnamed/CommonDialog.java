/*
 * Builds a title-less dialog from one inflated layout. The Builder collects the layout,
 * cancelability, bottom or centre placement, width and per-view click listeners; build() then
 * wires them and sizes the window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog made of one layout; each button added closes it after its listener ran. */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public boolean cancelable = true;
        public boolean bottomGravity;
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private final Context context;
        private int layout;
        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder addClickListener(int id, View.OnClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        public CommonDialog build() {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent; setLayout must have been called before build().
            View content = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < listeners.size(); i++) {
                final View.OnClickListener listener = listeners.valueAt(i);
                View button = content.findViewById(listeners.keyAt(i));
                // A listener whose id is not in the layout is skipped without error.
                if (button != null) {
                    // The listener runs before the dismiss, so it can still read the dialog's
                    // views.
                    button.setOnClickListener(v -> {
                        listener.onClick(v);
                        dialog.dismiss();
                    });
                }
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Height always wraps the content. Width defaults to wrap content unless the
                // builder's width is changed, e.g. to MATCH_PARENT.
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(bottomGravity ? Gravity.BOTTOM : Gravity.CENTER);
            }
            return dialog;
        }
    }
}
