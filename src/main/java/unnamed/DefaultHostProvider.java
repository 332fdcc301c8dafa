package unnamed;

/** The store server's address from the app's URL setting. */
public class DefaultHostProvider implements HostProvider {
    @Override
    public String getBaseUrl() {
        return new UrlConfig().getBaseUrl();
    }
}
