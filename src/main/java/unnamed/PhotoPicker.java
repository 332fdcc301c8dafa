package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the multi-picture picker; the pictures come back to the gallery request (11). */
public final class PhotoPicker {

    public static final int REQUEST_PICTURES = 11;

    private PhotoPicker() {
    }

    public static void open(Activity activity, Bundle bundle) {
        ARouter.getInstance().build("/plus/PicturesSelectActivity").withBundle("bundle", bundle)
                .navigation(activity, REQUEST_PICTURES);
    }
}
