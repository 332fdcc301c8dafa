package unnamed;

/**
 * Where the user's store credit is shown: the store's credit page.
 */
public final class CreditSettings {

    private static final CreditSettings INSTANCE = new CreditSettings();

    public static CreditSettings getInstance() {
        return INSTANCE;
    }

    public String getCreditUrl() {
        return new UrlConfig().getBaseUrl() + "credit";
    }
}
