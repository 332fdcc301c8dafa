package com.dji.store.biz.plus.notification.center.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a channel as the message server lists it.
 */
public class MessageModel {
    public int id;
    public String type;
    public String title;
    public String content;
    public String action;
    @SerializedName("created_at")
    public String createdAt;
    public boolean read;
}
