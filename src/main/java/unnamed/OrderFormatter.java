package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.ProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** How an order's products, names and addresses read on the checkout. */
public final class OrderFormatter {

    private OrderFormatter() {
    }

    /**
     * One line per product (quantity, title, price) in the layout; the slugs and the number of
     * items go to the tracking parameters.
     */
    public static void showProducts(Activity activity, LinearLayout layout, List<ProductEntity> products,
                                    boolean withPrice, Map<String, Object> trackingParams) {
        layout.removeAllViews();
        if (products == null) {
            return;
        }
        List<String> slugs = new ArrayList<>();
        int quantity = 0;
        for (ProductEntity product : products) {
            TextView line = new TextView(activity);
            String text = product.getQuantity() + " x " + product.getTitle();
            line.setText(withPrice ? text + "  " + PriceFormatter.formatPrice(product.getPrice_cents()) : text);
            layout.addView(line);
            slugs.add(product.getSlug());
            quantity += product.getQuantity();
        }
        trackingParams.put("slug_list", slugs);
        trackingParams.put("total_quantity", quantity);
    }

    /** The first name after the last name, with a space ("Doe Jane"); either may be missing. */
    public static String formatFullName(String lastName, String firstName) {
        String last = lastName == null ? "" : lastName;
        String first = firstName == null ? "" : firstName;
        return (last + " " + first).trim();
    }

    /** The address's parts from the street to the country, comma-separated, empty ones left out. */
    public static String formatAddress(AddressModel address) {
        List<String> parts = new ArrayList<>();
        String[] all = {address.getAddress(), address.getAddress2(), address.getDistrict(), address.getCity(),
                address.getState(), address.getZip_code(), address.getCountry() == null ? null : address.getCountry().toUpperCase()};
        for (String part : all) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }
}
