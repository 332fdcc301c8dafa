/*
 * Returns new arrays filled by one SecureRandom shared across all calls.
 */
package unnamed;

import java.security.SecureRandom;

/** Random bytes from the platform's secure generator. */
public final class SecureRandomUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private SecureRandomUtils() {
    }

    public static byte[] generateBytes(int length) {
        // A length of zero gives an empty array, and a negative length throws
        // NegativeArraySizeException.
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
