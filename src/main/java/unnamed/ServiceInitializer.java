package unnamed;

/**
 * Starts the app's service layer and builds the addresses it serves.
 */
public final class ServiceInitializer {

    private static boolean initialized;

    private ServiceInitializer() {
    }

    public static void init() {
        initialized = true;
        Logger.log("ServiceInitializer init");
    }

    private static final ServiceInitializer INSTANCE = new ServiceInitializer();

    public static ServiceInitializer getInstance() {
        return INSTANCE;
    }

    /** The user's order list page on the store's site. */
    public String getMyOrderUrl() {
        return new UrlConfig().getBaseUrl() + "my/orders";
    }

    /**
     * Protocol-relative image paths ("//host/a.png") get https; others are returned as they are.
     */
    public static String buildImageUrl(String image) {
        if (image != null && image.startsWith("//")) {
            return "https:" + image;
        }
        return image;
    }

    /** An article by its id, as a list of one. */
    public String getArticleDetailUrl(String host, String id) {
        return host + "api/articles/" + id;
    }

    /** The articles sharing one of the categories, but the one given. */
    public String getRelatedArticlesUrl(String host, int id, java.util.List<com.dji.store.basic.ladder.model.ArticleModel.TagEntity> categories) {
        StringBuilder ids = new StringBuilder();
        if (categories != null) {
            for (com.dji.store.basic.ladder.model.ArticleModel.TagEntity category : categories) {
                ids.append(ids.length() == 0 ? "" : ",").append(category.getId());
            }
        }
        return host + "api/articles?exclude=" + id + "&categories=" + ids;
    }
}
