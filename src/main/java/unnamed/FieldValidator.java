package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.dji.store.biz.purchase.R;

/**
 * Checks one field of the address forms. Types: 1 first name, 2 last name, 3 phone, 4 address
 * (street), 5 address line 2 (the address detail on the China form), 6 zip, 7 city, 8 state.
 * Returns "check_valid", or the error text to show.
 */
public final class FieldValidator {
    private FieldValidator() {
    }

    public static String validate(Context context, TextView field, int type, String country, int minLength, int maxLength) {
        String text = field.getText().toString().trim();
        boolean china = "ZH".equals(country);
        if (text.isEmpty()) {
            // Address line 2 is optional abroad, the zip code in China.
            boolean optional = (type == 5 && !china) || (type == 6 && china);
            return optional ? "check_valid" : context.getString(R.string.address_field_required);
        }
        if (text.length() < minLength || text.length() > maxLength) {
            return context.getString(R.string.address_field_length, minLength, maxLength);
        }
        if (type == 3 && !text.matches("\\+?[0-9 ()-]+")) {
            return context.getString(R.string.address_phone_invalid);
        }
        if (type == 6 && ("US".equals(country) ? !text.matches("[0-9]{5}(-[0-9]{4})?") : !text.matches("[A-Za-z0-9 -]+"))) {
            return context.getString(R.string.address_zip_invalid);
        }
        return "check_valid";
    }
}
