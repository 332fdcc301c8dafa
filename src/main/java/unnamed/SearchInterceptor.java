package unnamed;

import android.app.Activity;

/**
 * Looks at what the user asked to search for before it is searched; true when it handled it.
 */
public interface SearchInterceptor {
    boolean intercept(String text, Activity activity);
}
