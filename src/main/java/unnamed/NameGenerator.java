package unnamed;

import java.util.UUID;

/** Fresh file names. */
public final class NameGenerator {

    private NameGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
