/*
 * A process-wide singleton holding the overseas checkout's payment session. The checkout fills it
 * through the setters and the pay screens read it back. Nothing here clears or synchronizes the
 * state, so each new session overwrites fields the last one set. Two reads combine fields:
 * getBankNames filters the static resources by the session country, and getUserToken lays the
 * locale params over the base request headers.
 */
package unnamed;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.PayStaticResourceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payment session the overseas checkout fills before it shows the pay methods: request
 * params, the account's addresses, the pay static resources (card types and banks) and the order.
 */
public final class BankManager {
    private static final BankManager INSTANCE = new BankManager();

    /**
     * Both maps start empty rather than null. A setter may replace them with null, and
     * getUserToken skips a null localeParams.
     */
    private Map<String, String> commonParams = new HashMap<>();
    private Map<String, String> localeParams = new HashMap<>();
    private String appInfo;
    private List<AddressModel> addresses;
    private List<PayStaticResourceModel> payStaticResources;
    /**
     * Set through setOrderFrom and read back through getPayFrom.
     */
    private int orderFrom;
    private String countryCode;
    private OrderIntentModel orderData;

    private BankManager() {
    }

    public static BankManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public Map<String, String> getLocaleParams() {
        return localeParams;
    }

    public void setLocaleParams(Map<String, String> localeParams) {
        this.localeParams = localeParams;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public List<AddressModel> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
    }

    public List<PayStaticResourceModel> getPayStaticResources() {
        return payStaticResources;
    }

    public void setPayStaticResources(List<PayStaticResourceModel> payStaticResources) {
        this.payStaticResources = payStaticResources;
    }

    public int getPayFrom() {
        return orderFrom;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public OrderIntentModel getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderIntentModel orderData) {
        this.orderData = orderData;
    }

    /** The banks offered in the session's country: the bank resources that name that country. */
    public String[] getBankNames() {
        List<String> names = new ArrayList<>();
        if (payStaticResources != null) {
            for (PayStaticResourceModel model : payStaticResources) {
                // A resource counts only when its type is "bank" and its country matches the
                // session's, ignoring case, so with no country code set the result is empty. For
                // example, country "de" keeps a bank resource with country "DE" and drops one with
                // "AT" or one of type "card".
                if ("bank".equals(model.getType()) && countryCode != null
                        && countryCode.equalsIgnoreCase(model.getCountry())) {
                    names.add(model.getCode());
                }
            }
        }
        // Returns codes in resource order, and an empty array rather than null.
        return names.toArray(new String[0]);
    }

    /** The headers of the account's payment requests: its token and the locale. */
    public Map<String, String> getUserToken() {
        // Builds a new map so that adding the locale entries leaves the map returned by
        // PaymentUtils unchanged.
        Map<String, String> headers = new HashMap<>(PaymentUtils.getRequestHeaders(null));
        if (localeParams != null) {
            // Locale entries replace base headers that have the same key.
            headers.putAll(localeParams);
        }
        return headers;
    }
}
