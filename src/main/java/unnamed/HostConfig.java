package unnamed;

/** The account center's host: the "store.base.url" setting's. */
public final class HostConfig {

    public String getBaseUrl() {
        return new UrlConfig().getBaseUrl();
    }
}
