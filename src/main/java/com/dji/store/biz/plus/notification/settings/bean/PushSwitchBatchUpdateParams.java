/*
 * Builds the body of a batch switch update: country and language from LocationHelper, the device
 * id from SystemUtils, and a list of target states, one per service. ListBean objects also serve
 * as the entries of the activity's update queue, which is why their equality is id-based.
 */
package com.dji.store.biz.plus.notification.settings.bean;

import androidx.annotation.Keep;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.model.CountryPostModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.LocationHelper;
import unnamed.SystemUtils;

@Keep
public class PushSwitchBatchUpdateParams extends CountryPostModel {

    /**
     * Gson writes this field as device_id.
     */
    @SerializedName("device_id")
    private String deviceId;
    private List<ListBean> list;

    /**
     * Fills all four fields; the given list is stored as is, not copied.
     */
    public  static PushSwitchBatchUpdateParams getPushSwitchBatchUpdateParams(List<ListBean> list) {
        final PushSwitchBatchUpdateParams params = new PushSwitchBatchUpdateParams();
        params.setCountry(LocationHelper.getInstance().getCountry());
        params.setLanguage(LocationHelper.getInstance().getLanguage());
        params.setDeviceId(SystemUtils.getDeviceId(BaseApplication.getInstance().getApplicationContext()));
        params.setList(list);
        return params;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One service's requested state, serialized as enable and notification_service_id.
     */
    @Keep
    public static class ListBean {

        private boolean enable;
        @SerializedName("notification_service_id")
        private int notificationServiceId;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getNotificationServiceId() {
            return notificationServiceId;
        }

        public void setNotificationServiceId(int notificationServiceId) {
            this.notificationServiceId = notificationServiceId;
        }

        /**
         * Equality ignores enable, so List.indexOf, set and remove find the queued change for a
         * service whatever its target state. For example, (id 5, on) equals (id 5, off).
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ListBean listBean = (ListBean) object;
            return getNotificationServiceId() == listBean.getNotificationServiceId();
        }

        @Override
        public int hashCode() {
            return getNotificationServiceId();
        }
    }
}
