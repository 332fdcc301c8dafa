package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.plus.event.UserUpdateEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** Fetches the signed-in user's profile again and tells the screens that show it. */
public final class ModuleHelper {

    private ModuleHelper() {
    }

    public static void refreshUserInfo() {
        JsonRequester.request(ServiceInitializer.getInstance().getProfileUrl(), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DjiUserModel.UserReturn answer = new Gson().fromJson(response.toString(), DjiUserModel.UserReturn.class);
                DjiUserModel profile = answer == null ? null : answer.getUser();
                DjiUserModel user = UserManager.getInstance().user;
                if (user != null && profile != null) {
                    user.setNickname(profile.getNickname());
                    user.setGender(profile.getGender());
                    user.setAvatar(profile.getAvatar());
                    EventBus.getDefault().post(new UserUpdateEvent());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.warn("profile failed " + error);
            }
        });
    }
}
