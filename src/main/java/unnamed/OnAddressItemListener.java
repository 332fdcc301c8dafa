package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;

/** Told what the user does with a row of the address list. */
public interface OnAddressItemListener {
    void onDeleteAddress(int addressId);

    void onSelectAddress(AddressModel address);

    void onEditAddress(AddressModel address);
}
