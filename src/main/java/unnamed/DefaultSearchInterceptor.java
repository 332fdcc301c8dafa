package unnamed;

import android.app.Activity;

/**
 * A link to one of the store's own pages typed or pasted into search opens that page instead of
 * being searched for.
 */
public class DefaultSearchInterceptor implements SearchInterceptor {

    @Override
    public boolean intercept(String text, Activity activity) {
        String link = text == null ? "" : text.trim();
        if (!link.startsWith(new UrlConfig().getBaseUrl())) {
            return false;
        }
        CategoryNavigator.openWeb(activity, link, null, false);
        return true;
    }
}
