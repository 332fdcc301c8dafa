package unnamed;

import com.dji.store.basic.ladder.model.CountryModelV5;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Prices: unit prices as text, cent amounts as amounts in the currency of a country.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * A unit price: whole amounts without decimals ("100"), others with two ("9.50").
     */
    public static String format(float price) {
        BigDecimal value = new BigDecimal(Float.toString(price));
        if (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0) {
            return value.setScale(0, RoundingMode.HALF_UP).toPlainString();
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cents as an amount in the country's currency: divided by its subunits (100 when the
     * country names none), e.g. 12345 cents give 123.45, and 12345 yen (1 subunit) 12345.0.
     */
    public static double formatCents(long cents, CountryModelV5 country) {
        int subunit = 100;
        if (country != null && country.getCurrency_subunit_to_unit() > 0) {
            subunit = country.getCurrency_subunit_to_unit();
        }
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(subunit), MathContext.DECIMAL64).doubleValue();
    }

    /** Cents as an amount of a currency unit (all units here have 100 subunits), e.g. 1999 gives 19.99. */
    public static double centsToAmount(int cents, String currencyUnit) {
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), MathContext.DECIMAL64).doubleValue();
    }

    /** An amount with its currency's symbol (or code when it has none), e.g. "$15.00". */
    public static String format(String currency, String symbol, double amount) {
        String value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return symbol != null && !symbol.isEmpty() ? symbol + value : (currency == null ? "" : currency + " ") + value;
    }

    /** Cents in the user's currency, e.g. 1999 in the US gives "USD 19.99". */
    public static String formatPrice(int cents) {
        String unit = LocationHelper.getInstance().getCurrencyUnit();
        return format(unit, null, centsToAmount(cents, unit));
    }

    /** A discount's cents: the currency before the amount ("USD 5.00"), or after it ("5.00 EUR"). */
    public static String formatDiscount(int cents, boolean prefixCurrency) {
        if (prefixCurrency) {
            return formatPrice(cents);
        }
        String unit = LocationHelper.getInstance().getCurrencyUnit();
        return format(null, null, centsToAmount(cents, unit)) + " " + unit;
    }
}
