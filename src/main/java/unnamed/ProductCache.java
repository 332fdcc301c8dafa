package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The products whose detail pages are kept ready, by slug.
 */
public final class ProductCache {

    private static final ProductCache INSTANCE = new ProductCache();
    private final Set<String> slugs = Collections.synchronizedSet(new HashSet<String>());

    public static ProductCache getInstance() {
        return INSTANCE;
    }

    public boolean isCached(String slug) {
        return slugs.contains(slug);
    }
}
