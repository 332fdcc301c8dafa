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


    /** The signed-in user's profile (GET, PUT). */
    public String getProfileUrl() {
        return new UrlConfig().getBaseUrl() + "api/v1/users/profile";
    }

    private static String api() {
        return new UrlConfig().getBaseUrl() + "api/v1/";
    }

    public String getUserDetailUrl(int userId) {
        return api() + "users/" + userId;
    }

    public String getUserDetailUrlByUid(String uid) {
        return api() + "users/uid/" + uid;
    }

    public String getUserLevelUrl(String uid) {
        return api() + "users/uid/" + uid + "/level";
    }

    /** The signed-in user's avatar (PUT of the picture). */
    public String getAvatarUrl() {
        return api() + "users/avatar";
    }

    public String getBackgroundWallUploadUrl() {
        return api() + "users/background_wall";
    }

    public String getBindBackgroundWallUrl() {
        return api() + "users/background_wall/bind";
    }

    /** The web pages a user's or a store's profile is shared as. */
    public String getUserShareUrl(int userId) {
        return new UrlConfig().getBaseUrl() + "users/" + userId;
    }

    public String getStoreShareUrl(int storeId) {
        return new UrlConfig().getBaseUrl() + "stores/" + storeId;
    }

    /** Feedback, reports and complaints (POST). */
    public String getFeedbackUrl() {
        return api() + "feedbacks";
    }

    /** Picture uploads of a kind ("event" for feedback pictures). */
    public String getPictureUploadUrl(String type) {
        return api() + "pictures?type=" + type;
    }
}
