/*
 * Posts the device list as a ProfileDeviceUpdateEvent only while the account fragment is added, so
 * an answer arriving after it left its activity is dropped; a null list is posted unchanged.
 */
package unnamed;

import com.dji.store.basic.ladder.event.ProfileDeviceUpdateEvent;
import com.dji.store.basic.ladder.model.DeviceListGraphQL;
import com.dji.store.biz.plus.me.fragment.AccountFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** The account's devices arrived: the screens that show them are told. */
public final class DeviceListCallback {

    private final AccountFragment fragment;

    public DeviceListCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onDevices(List<DeviceListGraphQL.Item> items) {
        if (fragment.isAdded()) {
            EventBus.getDefault().post(new ProfileDeviceUpdateEvent(items));
        }
    }
}
