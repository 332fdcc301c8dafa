package unnamed;

/**
 * The store's domain: it is taken up (updated from the region's) once the user has agreed to the
 * privacy terms, until then the default one serves.
 */
public final class DomainManager {

    private static final DomainManager INSTANCE = new DomainManager();
    private volatile boolean domainUpdated;

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void onPrivacyAuthorized() {
        domainUpdated = true;
    }

    public boolean isDomainUpdated() {
        return domainUpdated;
    }
}
