package unnamed;

import android.app.Activity;
import android.content.Intent;

/** A view intent for a page outside the app, with the transition the opening activity plays. */
public final class NavigationRequest {
    public final Intent intent;

    private NavigationRequest(Intent intent) {
        this.intent = intent;
    }

    public static final class Builder {
        public Builder setTransition(Activity activity, int enterAnim, int exitAnim) {
            activity.overridePendingTransition(enterAnim, exitAnim);
            return this;
        }

        public NavigationRequest build() {
            return new NavigationRequest(new Intent(Intent.ACTION_VIEW));
        }
    }
}
