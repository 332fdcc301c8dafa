package unnamed;

/** The region the store is shown for, as the account screen asks about it. */
public final class RegionManager {

    private static final RegionManager INSTANCE = new RegionManager();

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public String getCountry() {
        return LocationHelper.getInstance().getCountry();
    }

    public String getLanguage() {
        return LocationHelper.getInstance().getLanguage();
    }

    public boolean isChina() {
        return LocationHelper.isChinaCode(getCountry());
    }

    /** Invite-friends runs outside mainland China. */
    public boolean isReferralEnabled() {
        return !isChina();
    }

    /** Mainland accounts are tied to a phone number. */
    public boolean needsPhoneNumber() {
        return isChina();
    }
}
