/*
 * The Builder collects cancel flags, a content view, an optional width dimension and view-id click
 * actions; create applies them to a new title-less dialog. setLayout or setView must come before
 * create, since create sets that view as content and searches it for each id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A plain dialog showing one layout or view, a given width, with click actions on its views. */
public class CustomDialog extends Dialog {

    CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View view;
        private int widthRes;
        /**
         * Keeps actions in the order added; a second action for the same id replaces the first.
         */
        private final java.util.Map<Integer, View.OnClickListener> clicks = new java.util.LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            // Inflated with no parent, so the root's layout attributes from XML are not applied.
            this.view = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** The width, a dimension resource. */
        public Builder setWidthDp(int dimenRes) {
            this.widthRes = dimenRes;
            return this;
        }

        /** The action of the view with this id (any number of them). */
        public Builder setPositiveButton(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // The title feature must be requested before setContentView, or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            for (java.util.Map.Entry<Integer, View.OnClickListener> click : clicks.entrySet()) {
                View target = view.findViewById(click.getKey());
                // Ids not found in the view are skipped silently.
                if (target != null) {
                    target.setOnClickListener(click.getValue());
                }
            }
            // 0 means no width was set and the window keeps its default size; otherwise the
            // dimension becomes the pixel width and the height wraps the content.
            if (widthRes != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(widthRes),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
