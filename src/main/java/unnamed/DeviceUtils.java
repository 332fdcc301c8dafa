package unnamed;

import com.dji.store.basic.ladder.base.application.BaseApplication;

/** This device's identity as the store server knows it. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId() {
        return KeyboardUtils.getDeviceId(BaseApplication.getInstance());
    }
}
