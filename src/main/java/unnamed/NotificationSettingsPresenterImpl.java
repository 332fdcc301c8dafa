/*
 * Loads and saves the push switches for the settings view. The list comes from the push-switches
 * address and is parsed with Gson into PushSwitchBean. A batch of changed switches is posted as
 * JSON to the batch-update address. The view hears whether each call succeeded; a failed load
 * carries no detail.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBatchUpdateParams;
import com.dji.store.biz.plus.notification.settings.bean.PushSwitchBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The push switches of this device (and the signed-in user) at the push server: the list, and a
 * batch update of some of them.
 */
public class NotificationSettingsPresenterImpl implements NotificationSettingsPresenter {

    private final NotificationSettingsView view;

    public NotificationSettingsPresenterImpl(NotificationSettingsView view) {
        this.view = view;
    }

    @Override
    public void loadSwitches() {
        JsonRequester.request(NotificationApi.url("api/v5/push/switches"), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                view.onLoadSuccess(new Gson().fromJson(response.toString(), PushSwitchBean.class));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoadFailed();
            }
        });
    }

    @Override
    public void updateSwitches(final List<PushSwitchBatchUpdateParams.ListBean> list) {
        JSONObject body;
        try {
            // The params object is turned into a string by Gson and then into a JSONObject,
            // because postJson takes org.json. A JSONException here would mean Gson produced
            // unparseable JSON, so it is rethrown unchecked.
            body = new JSONObject(new Gson().toJson(PushSwitchBatchUpdateParams.getPushSwitchBatchUpdateParams(list)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsonRequester.postJson(NotificationApi.url("api/v5/push/switches/batch_update"), body, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                view.onUpdateSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The view is given only the first switch of the batch, so the list must not be
                // empty when a request fails. list is final because this listener reads it later.
                view.onUpdateFailed(list.get(0));
            }
        });
    }
}
