package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a line of text (a note under the shipping methods). */
public class TextViewBinder extends TypedItemAdapter.Binder<String> {
    @Override
    public View create(ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    public void bind(View view, String item) {
        ((TextView) view).setText(item);
    }
}
