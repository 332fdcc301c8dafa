/*
 * Holds the server's list of notification switches and a message, together with each item's
 * display state in the settings list. Besides the loaded fields, the activity sets viewType to
 * choose the kind of row: NORMAL, LOGIN_INFO, DISABLE or SYSTEM_NOTIFY_DISABLE. Rows the activity
 * creates itself carry only a viewType and no switch data.
 */
package com.dji.store.biz.plus.notification.settings.bean;

import androidx.annotation.Keep;

import com.dji.store.basic.ladder.model.BaseModel;
import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class PushSwitchBean extends BaseModel {

    private String message;
    /**
     * May be null; bindSwitchItems then leaves the shown list as it was.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No equals or hashCode, so lists find items by identity. Code that must match an item across
     * different objects compares notificationServiceId instead.
     */
    @Keep
    public static class DataBean {

        /**
         * The activity writes the literals 2, 3 and 4, which equal LOGIN_INFO, DISABLE and
         * SYSTEM_NOTIFY_DISABLE.
         */
        public static final int NORMAL = 1;
        public static final int LOGIN_INFO = 2;
        public static final int DISABLE = 3;
        public static final int SYSTEM_NOTIFY_DISABLE = 4;

        private boolean enable;
        private int notificationServiceId;
        private String notificationType;

        private String name;

        private String description;

        @Expose
        private int viewType = NORMAL;
        /**
         * When true, the item is listed after the common ones and can be toggled only when logged
         * in.
         */
        private boolean isUserRelated;

        public boolean isIsUserRelated() {
            return isUserRelated;
        }

        public void setIsUserRelated(boolean isUserRelated) {
            this.isUserRelated = isUserRelated;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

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

        public String getNotificationType() {
            return notificationType;
        }

        public void setNotificationType(String notificationType) {
            this.notificationType = notificationType;
        }


    }
}
