package unnamed;

import android.widget.TextView;

import com.dji.store.basic.ladder.model.CouponModel;

import java.util.Locale;

/** A coupon's value in two parts: the amount (or percentage) and what it takes off. */
public final class CouponTextHelper {
    private CouponTextHelper() {
    }

    /** "10%" "OFF" for a percentage, "20.00" "OFF" for an amount in cents, the name for free shipping. */
    public static void setCouponName(TextView name, TextView rest, CouponModel coupon) {
        if (coupon.isFree_shipping()) {
            name.setText(coupon.getName() != null ? coupon.getName() : "");
            rest.setText("");
        } else if ("percent".equals(coupon.getType())) {
            name.setText(coupon.getOff() + "%");
            rest.setText("OFF");
        } else {
            name.setText(String.format(Locale.US, "%d.%02d", coupon.getOff() / 100, coupon.getOff() % 100));
            rest.setText("OFF");
        }
    }
}
