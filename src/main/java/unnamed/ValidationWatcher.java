/*
 * Updates the label after every edit. It shows the label while the field holds text, hides it when
 * the field is empty, and passes the same yes/no to the listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/** Watches a form field: its label shows while it holds text, and the listener is told whether it does. */
public class ValidationWatcher implements TextWatcher {
    private final TextView hintView;
    private final TextView errorView;
    private final InputChangeListener listener;

    public ValidationWatcher(TextView hintView, TextView errorView, InputChangeListener listener) {
        this.hintView = hintView;
        this.errorView = errorView;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasInput = s.length() > 0;
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the first character is typed or the last one removed.
        hintView.setVisibility(hasInput ? View.VISIBLE : View.INVISIBLE);
        // This is called on every edit, not only when emptiness flips, so the listener can receive
        // the same value many times in a row.
        listener.onInputChanged(hasInput);
    }
}
