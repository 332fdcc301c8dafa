package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;

/** An address's region as the China form's region picker writes it. */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** State, city and district with spaces between, a level equal to the one above it left out ("A A C" gives "A C"). */
    public static String formatAddress(AddressModel address) {
        String region = StringUtils.isEmpty(address.getState()) ? "" : address.getState();
        if (!StringUtils.isEmpty(address.getCity()) && !address.getCity().equals(address.getState())) {
            region += (region.isEmpty() ? "" : " ") + address.getCity();
        }
        if (!StringUtils.isEmpty(address.getDistrict()) && !address.getDistrict().equals(address.getCity())) {
            region += (region.isEmpty() ? "" : " ") + address.getDistrict();
        }
        return region;
    }
}
