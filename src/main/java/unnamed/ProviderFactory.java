/*
 * Creates a new ServiceInstance around the provider on each create call; the provider must be a
 * DefaultServiceProvider, or the cast throws ClassCastException.
 */
package unnamed;

public class ProviderFactory implements InstanceFactory {
    public final ServiceProvider provider;

    public ProviderFactory(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object create() {
        DefaultServiceProvider providerImpl = (DefaultServiceProvider) this.provider;
        return new ServiceInstance(providerImpl);
    }
}
