package unnamed;

import com.dji.store.basic.ladder.model.PageSection;
import com.dji.store.basic.ladder.model.PageText;

/** The store's text pages: the privacy notice (a section of versions) and the terms of use. */
public final class PageApi {

    private PageApi() {
    }

    public static void fetchPrivacy(ApiClient.ApiCallback<PageSection> callback) {
        ApiClient.get("api/v1/pages/privacy", PageSection.class, callback);
    }

    public static void fetchUserTerms(ApiClient.ApiCallback<PageText> callback) {
        ApiClient.get("api/v1/pages/user-terms", PageText.class, callback);
    }
}
