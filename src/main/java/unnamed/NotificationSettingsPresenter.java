package unnamed;

import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBatchUpdateParams;

import java.util.List;

/**
 * Loads the push switches and sends their changes.
 */
public interface NotificationSettingsPresenter {
    void loadSwitches();

    void updateSwitches(List<PushSwitchBatchUpdateParams.ListBean> list);
}
