/*
 * Stand-in for the support library's Fragment, which ARouter 1.5.2 tests route targets against
 * (Jetifier's rewrite on an Android build). The app's fragments are androidx ones.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle args) {
    }
}
