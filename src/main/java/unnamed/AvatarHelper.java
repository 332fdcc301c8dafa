package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.dji.store.basic.ladder.model.DjiUserModel;

/** Shows a user's avatar, or the default one when the user has none. */
public final class AvatarHelper {

    private AvatarHelper() {
    }

    public static void loadAvatar(Activity activity, ImageView view, DjiUserModel user) {
        if (user == null || user.getAvatar() == null || StringUtils.isEmpty(user.getAvatar().getThumb())) {
            view.setImageResource(com.dji.store.basic.ladder.R.mipmap.account_avatar);
        } else {
            ImageLoader.load(activity, RefreshLayoutHelper.formatUrl(user.getAvatar().getThumb()), view);
        }
    }
}
