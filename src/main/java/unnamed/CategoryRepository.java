/*
 * Builds the address of a sub-category's "more" list from the configured base URL, through one
 * shared instance.
 */
package unnamed;

import android.net.Uri;

/**
 * Where a sub-category's "more" product list is asked for.
 */
public final class CategoryRepository {

    private static final CategoryRepository INSTANCE = new CategoryRepository();

    private CategoryRepository() {
    }

    public static CategoryRepository getInstance() {
        return INSTANCE;
    }

    public String buildCategoryUrl(String slug) {
        // The slug is percent-encoded first, so "a b" becomes "a%20b".
        return new UrlConfig().getBaseUrl() + "api/categories/" + Uri.encode(slug) + "/more";
    }
}
