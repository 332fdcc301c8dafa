package unnamed;

/** Where the payment requests go: the store server's base address, ending in "/". */
public interface HostProvider {
    String getBaseUrl();
}
