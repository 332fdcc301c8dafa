package unnamed;

import java.util.Arrays;
import java.util.List;

/** Rules of the user's region for the cart bill: where tax is added at checkout. */
public final class RegionConfig {
    private static final RegionConfig INSTANCE = new RegionConfig();
    /** Sales tax is worked out from the address at checkout. */
    private static final List<String> TAX_NOTICE = Arrays.asList("us", "ca");
    /** Shipping is taxed too. */
    private static final List<String> SHIPPING_TAX_NOTICE = Arrays.asList("ca");

    private RegionConfig() {
    }

    public static RegionConfig getInstance() {
        return INSTANCE;
    }

    /** The user's country code, lowercase ("cn", "us", ...). */
    public String getRegionCode() {
        String code = LocationHelper.getInstance().getCountryCode();
        return code == null ? "" : code;
    }

    public boolean isTaxNoticeRegion() {
        return TAX_NOTICE.contains(getRegionCode());
    }

    public boolean isShippingTaxNoticeRegion() {
        return SHIPPING_TAX_NOTICE.contains(getRegionCode());
    }
}
