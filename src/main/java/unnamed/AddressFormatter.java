package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;

/** An address as one line of text, and the recipient's name. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    /** Last name then first name, as far as given. */
    public static String formatName(String lastName, String firstName) {
        return join(" ", lastName, firstName);
    }

    /** Street, line 2, district, city, state, zip and country, as far as given. */
    public static String formatAddress(AddressModel a) {
        return join(", ", a.getAddress(), a.getAddress2(), a.getDistrict(), a.getCity(), a.getState(), a.getZip_code(), a.getCountry());
    }

    private static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                text.append(text.length() > 0 ? separator : "").append(part.trim());
            }
        }
        return text.toString();
    }
}
