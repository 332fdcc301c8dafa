package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/** Shows a shipping method with its fee, checked when selected; a tap selects it by its code. */
public class ShippingMethodBinder extends TypedItemAdapter.Binder<ShippingMethodItem> {

    /** Told the code of the method tapped. */
    public interface OnSelect {
        String select(String code);
    }

    private final OnSelect onSelect;

    public ShippingMethodBinder(OnSelect onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public View create(ViewGroup parent) {
        return new RadioButton(parent.getContext());
    }

    @Override
    public void bind(View view, final ShippingMethodItem item) {
        RadioButton button = (RadioButton) view;
        button.setText(item.getName() + "  " + item.getPrice());
        button.setChecked(item.isSelected());
        button.setOnClickListener(v -> onSelect.select(item.getCode()));
    }
}
