/*
 * Binds a section heading for the typed list: create makes a plain TextView with no layout, and
 * bind puts the item's title into it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a section heading. */
public class SectionViewBinder extends TypedItemAdapter.Binder<SectionItem> {
    @Override
    public View create(ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    public void bind(View view, SectionItem item) {
        ((TextView) view).setText(item.title);
    }
}
