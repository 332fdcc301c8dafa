package com.dji.store.biz.plus.notification.center.bean;

import java.util.Collections;
import java.util.List;

/**
 * Body of the read mark: the channel type and the ids of the messages read.
 */
public class NotificationHaveReadParams {

    public String type;
    public List<Integer> ids;

    public static NotificationHaveReadParams getNotificationIdHaveReadParams(String type, int id) {
        NotificationHaveReadParams params = new NotificationHaveReadParams();
        params.type = type;
        params.ids = Collections.singletonList(id);
        return params;
    }
}
