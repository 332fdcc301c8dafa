package unnamed;

import com.dji.store.basic.ladder.model.GlobalConfigModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Remote switches for leaving the app: whether launches into other packages are intercepted,
 * strict reporting, and the packages allowed; the referral programme's switch and page go to ReferralManager.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private boolean interceptEnabled;
    private boolean strictMode;
    private final Set<String> allowedPackages = new HashSet<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public boolean isPackageAllowed(String packageName) {
        return allowedPackages.contains(packageName);
    }

    /**
     * Takes the switches from a fetched config; a key the config lacks keeps its value.
     */
    public synchronized void apply(JsonObject config) {
        if (config.has("shipping_enabled")) {
            shippingEnabled = config.get("shipping_enabled").getAsBoolean();
        }
        if (config.has("shipping_method_title")) {
            shippingInfo = new ShippingInfo(config.get("shipping_method_title").getAsString());
        }
        if (config.has("invoice_url")) {
            invoiceUrl = config.get("invoice_url").getAsString();
        }
        for (Callback callback : callbacks) {
            callback.onConfigChanged();
        }
        if (config.has("intercept_enabled")) {
            interceptEnabled = config.get("intercept_enabled").getAsBoolean();
        }
        if (config.has("payment_center_enabled")) {
            paymentCenterEnabled = config.get("payment_center_enabled").getAsBoolean();
        }
        if (config.has("strict_mode")) {
            strictMode = config.get("strict_mode").getAsBoolean();
        }
        if (config.has("account_deletion_enabled")) {
            accountDeletionEnabled = config.get("account_deletion_enabled").getAsBoolean();
        }
        if (config.has("isReferralAllowed")) {
            GlobalConfigModel global = new Gson().fromJson(config, GlobalConfigModel.class);
            ReferralManager.getInstance().referralEnabled = global.isReferralAllowed();
            ReferralManager.getInstance().referralInfo = global.getReferralUrl();
        }
        if (config.has("allowed_packages")) {
            allowedPackages.clear();
            for (JsonElement pkg : config.getAsJsonArray("allowed_packages")) {
                allowedPackages.add(pkg.getAsString());
            }
        }
    }

    private com.dji.accountcenter.response.ConfigResponse accountConfig;
    private boolean simLoginEnabled;
    private boolean accountDeletionEnabled;

    /** The account center's switches (third-party buttons, captcha on binding); null until given. */
    public com.dji.accountcenter.response.ConfigResponse getConfig() {
        return accountConfig;
    }

    public void setConfig(com.dji.accountcenter.response.ConfigResponse config) {
        accountConfig = config;
    }

    /** SIM one-click sign-in; off unless the config turns it on. */
    public boolean isSimLoginEnabled() {
        return simLoginEnabled;
    }

    public void setSimLoginEnabled(boolean enabled) {
        simLoginEnabled = enabled;
    }

    private volatile boolean localizationEnabled = true;

    /** Whether web pages are opened with the user's country and language in their address (on unless switched off). */
    public boolean isLocalizationEnabled() {
        return localizationEnabled;
    }

    public void setLocalizationEnabled(boolean enabled) {
        localizationEnabled = enabled;
    }

    private volatile boolean skipAddressCheck;

    /** Whether a place picked on the map may lie outside the store's country (off unless switched on). */
    public boolean skipAddressCheck() {
        return skipAddressCheck;
    }

    public void setSkipAddressCheck(boolean skip) {
        skipAddressCheck = skip;
    }

    /** Whether users may delete their account from the settings (the app config's switch). */
    public boolean isAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    /** The sign-in pages of the web (a page on one of them closes when the user cancels signing in). */
    public java.util.List<String> getLoginUrls() {
        return java.util.Arrays.asList("/login", "/sign_in");
    }

    /** The Google Places key (the setting google.places.key); the address form searches places only with one. */
    public String getGoogleApiKey() {
        return System.getProperty("google.places.key", "");
    }

    public String getToken() {
        return getGoogleApiKey();
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Whether the pay screen asks the payment center for Alipay's order info (the "payment_center_enabled" switch of the fetched config). */
    private volatile boolean paymentCenterEnabled;

    public boolean isPaymentCenterEnabled() {
        return paymentCenterEnabled;
    }

    public void setPaymentCenterEnabled(boolean enabled) {
        paymentCenterEnabled = enabled;
    }

    /** The checkout's shipping-method choice; on unless the config turns it off. */
    private boolean shippingEnabled = true;
    private ShippingInfo shippingInfo;
    /** The web invoice form's address; none means the native invoice choice. */
    private String invoiceUrl;
    private final java.util.List<Callback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** What the config says about shipping: the title of the checkout's shipping methods. */
    public static final class ShippingInfo {
        private final String shippingMethodTitle;

        ShippingInfo(String shippingMethodTitle) {
            this.shippingMethodTitle = shippingMethodTitle;
        }

        public String getShippingMethodTittle() {
            return shippingMethodTitle;
        }
    }

    /** Told when a fetched config is applied. */
    public static class Callback {
        public void onConfigChanged() {
        }
    }

    public boolean isShippingEnabled() {
        return shippingEnabled;
    }

    public ShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }
}
