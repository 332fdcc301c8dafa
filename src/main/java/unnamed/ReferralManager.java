package unnamed;

/** The invite-friends programme: whether it runs and the page of the user's referral. */
public final class ReferralManager {

    private static final ReferralManager INSTANCE = new ReferralManager();

    public boolean referralEnabled;
    /** The address of the user's referral page; null until known. */
    public String referralInfo;

    private ReferralManager() {
    }

    public static ReferralManager getInstance() {
        return INSTANCE;
    }
}
