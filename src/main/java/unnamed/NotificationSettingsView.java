package unnamed;

import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBatchUpdateParams;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBean;

/**
 * The push switches screen as its presenter tells it the server's answers.
 */
public interface NotificationSettingsView {
    void onLoadSuccess(PushSwitchBean bean);

    void onLoadFailed();

    void onUpdateSuccess();

    void onUpdateFailed(PushSwitchBatchUpdateParams.ListBean bean);
}
