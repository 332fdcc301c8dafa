/*
 * Refreshes the signed-in user's data in three steps. It posts an AccountMiniEvent at once, then
 * sends two independent GET requests. The identity answer is stored in both IdentityManager's and
 * UserInfoManager's holders; the select-tips answer is stored in IdentityManager. Each success
 * posts its own UserUpdateEvent, so subscribers may be told twice, in either order.
 */
package unnamed;

import com.dji.store.basic.ladder.event.AccountMiniEvent;
import com.dji.store.basic.ladder.model.SelectTips;
import com.dji.store.basic.ladder.model.UserIdentityBean;
import com.dji.store.biz.plus.event.UserUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Brings the signed-in user's counts (coupons, credits), member identity and membership card texts
 * up to date on the screens that show them.
 */
public final class UserDataSync {

    private static final UserDataSync INSTANCE = new UserDataSync();

    private UserDataSync() {
    }

    public static UserDataSync getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        EventBus.getDefault().post(new AccountMiniEvent());
        // The same identity object goes into both holders, so readers of either one see the same
        // data.
        ApiClient.get("api/v1/users/identity", null, new ApiClient.Callback<UserIdentityBean>() {
            @Override
            public void onSuccess(UserIdentityBean data) {
                IdentityManager.Holder.INSTANCE.identity = data;
                UserInfoManager.Holder.INSTANCE.identityBean = data;
                EventBus.getDefault().post(new UserUpdateEvent());
            }
        }, UserIdentityBean.class);
        ApiClient.get("api/v1/pages/select-tips", null, new ApiClient.Callback<SelectTips>() {
            @Override
            public void onSuccess(SelectTips data) {
                IdentityManager.Holder.INSTANCE.selectTips = data;
                EventBus.getDefault().post(new UserUpdateEvent());
            }
        }, SelectTips.class);
    }
}
