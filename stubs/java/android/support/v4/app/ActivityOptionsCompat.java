/*
 * Stand-in for the support library's ActivityOptionsCompat named by ARouter 1.5.2 (Jetifier's
 * rewrite on an Android build). Only the members ARouter calls.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
