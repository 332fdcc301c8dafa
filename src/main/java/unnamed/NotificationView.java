package unnamed;

import com.dji.store.basic.ladder.model.SupportModel;
import com.dji.store.biz.plus.notification.center.bean.NotificationUnreadResult;

/**
 * The message centre as its presenter tells it what was loaded.
 */
public interface NotificationView {
    void onUnreadLoaded(NotificationUnreadResult result);

    void onChatLoaded(SupportModel model);

    void onLoadError(String message);
}
