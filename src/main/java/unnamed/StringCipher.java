package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Holder of the code's hidden constants. Nothing is decoded here: the hidden form is returned as
 * it is, so a hidden value stays hidden.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static byte[] decrypt(String hidden) {
        return hidden.getBytes(StandardCharsets.UTF_8);
    }
}
