package unnamed;

/** The tracking SDK's per-country properties: the new country is reported from now on. */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        ProfileProperties.set("country", LocationHelper.getInstance().getCurrentCountry().getCountry_code());
    }
}
