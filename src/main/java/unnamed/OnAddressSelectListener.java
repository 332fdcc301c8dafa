package unnamed;

import com.dji.store.basic.ladder.model.StateModel;

/** Told what an address picker chose: one item of a list, or the province, city and district of the region picker. */
public interface OnAddressSelectListener {
    void onItemSelected(int type, StateModel item);

    void onAddressSelected(StateModel province, StateModel city, StateModel district);
}
