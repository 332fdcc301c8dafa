package unnamed;

/**
 * The push setup's view of the region: the chosen country and language (LocationHelper's), and
 * whether the app's own push channel serves it.
 */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public String getCountry() {
        return LocationHelper.getInstance().getCountry();
    }

    public String getLanguage() {
        return LocationHelper.getInstance().getLanguage();
    }

    /** The store shown is mainland China's. */
    public boolean isChinaSite() {
        return LocationHelper.isChinaCode(getCountry());
    }

    public boolean isUsaSite() {
        return "us".equalsIgnoreCase(getCountry());
    }

    public boolean isHongKongSite() {
        return "hk".equalsIgnoreCase(getCountry());
    }

    /** The app's own push channel serves every region. */
    public boolean isDPushAvailable() {
        return true;
    }
}
