package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** What the payment pages tell the server of the app and the device. */
public final class AppContext {

    private AppContext() {
    }

    public static Map<String, String> get() {
        Map<String, String> info = new HashMap<>();
        info.put("platform", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("device", Build.MODEL);
        return info;
    }
}
