package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.biz.plus.nearby.NearbyActivity;

/**
 * The nearby page's city switch: opens the city (or US state) picker, whose pick comes back as a
 * CityOrStateSelectEvent.
 */
public class CitySwitchCallback implements Runnable {
    private final NearbyActivity activity;

    public CitySwitchCallback(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ARouter.getInstance().build("/plus/CitySelectActivity").navigation(activity);
    }
}
