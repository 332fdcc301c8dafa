/*
 * Reads each channel's unread count and latest message out of a map keyed by channel type. A
 * missing map, channel or latest message gives an empty string or zero instead of null.
 */
package com.dji.store.biz.plus.notification.center.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread count and latest message of each message channel, keyed by its type.
 */
public class NotificationUnreadResult {

    public Map<String, Channel> data = new HashMap<>();

    public static class Channel {
        @SerializedName("unread_quantity")
        public int unreadQuantity;
        @SerializedName("last_info")
        public LastInfo lastInfo;
    }

    public static class LastInfo {
        public String title;
        @SerializedName("created_at")
        public String createdAt;
    }

    /**
     * This is the lookup the three getters share; a data map set to null gives null here instead
     * of throwing.
     */
    private Channel channel(String key) {
        return data == null ? null : data.get(key);
    }

    public String getLastInfoTitle(String key) {
        Channel c = channel(key);
        // An unknown key or a channel without lastInfo gives an empty string, but a lastInfo with
        // no title still returns null.
        return c == null || c.lastInfo == null ? "" : c.lastInfo.title;
    }

    public int getUnreadQuantity(String key) {
        Channel c = channel(key);
        return c == null ? 0 : c.unreadQuantity;
    }

    public String getLastInfoCreatedAt(String key) {
        Channel c = channel(key);
        return c == null || c.lastInfo == null ? "" : c.lastInfo.createdAt;
    }

    /** The unread messages of all channels together. */
    public int getTotalUnread() {
        int total = 0;
        if (data != null) {
            // The counts of every channel are summed; e.g. 3 and 2 give 5, and a null map gives 0.
            for (Channel c : data.values()) {
                total += c.unreadQuantity;
            }
        }
        return total;
    }
}
