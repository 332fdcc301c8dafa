package unnamed;

/**
 * Worldpay's client-side encryption key: the setting "worldpay.cse.public.key" (the key's
 * Worldpay form, "exponent#modulus" in hex); none is built in.
 */
public final class WorldpayKeyProvider {

    private WorldpayKeyProvider() {
    }

    public static String getPublicKey() {
        return System.getProperty("worldpay.cse.public.key", "");
    }
}
