/*
 * Computes a lowercase-hex HMAC-SHA256 of a text with an optional leading salt, and gives the
 * configured server base address as the host.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs store API requests: HMAC-SHA256 of the signed text with the caller's key, in hex. */
public class ApiSigner {

    public String getHost() {
        return new UrlConfig().getBaseUrl();
    }

    public static String sign(String text, String salt, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The salt goes into the MAC before the text, so the signature covers the salt
            // followed by the text, and a null salt is skipped.
            if (salt != null) {
                mac.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two hex digits, so the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a null key or text, surfaces unchecked.
            throw new IllegalStateException(e);
        }
    }
}
