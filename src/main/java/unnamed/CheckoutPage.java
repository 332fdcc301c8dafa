package unnamed;

/**
 * A screen that starts a checkout and waits for it; the checkout keeps it as its callback.
 */
public interface CheckoutPage {
}
