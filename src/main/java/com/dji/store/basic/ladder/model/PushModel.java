/*
 * Holds one push or in-app notification and classifies it through two independent string fields.
 * target_type is matched against the PUSH_TYPE constants by the isTo methods, while
 * notification_type is matched against the SYSTEM_TYPE constants by isMoment, isLike, isAirport,
 * isEvent and the other checks. These groups overlap, so one notification can satisfy several
 * checks at once. Every check puts the constant first in equals, so a null field yields false
 * instead of throwing.
 */
package com.dji.store.basic.ladder.model;

import unnamed.StringUtils;

public class PushModel {

    /**
     * Values expected in target_type; each of the six isTo methods below tests exactly one of
     * them.
     */
    public final static String PUSH_TYPE_H5 = "url";                        //H5
    public final static String PUSH_TYPE_TAB_MY = "user_profile";           //个人中心
    public final static String PUSH_TYPE_TAB_STORE = "store_homepage";      //商城首页
    public final static String PUSH_TYPE_PRODUCT_LIST = "products_list";    //商品列表
    public final static String PUSH_TYPE_STORE_DETAIL = "store_detail";
    public final static String PUSH_TYPE_PRODUCT_DETAIL = "product_detail"; //商品详情

    private String target;
    private String nickname;
    private String alt_text;
    private String comment;
    private String reason;
    private String content;
    private String cover;
    private String notification_type;

    /**
     * Numeric fields stay 0 when never set, so a 0 cannot be told apart from an absent time,
     * amount or id.
     */
    private long time;
    private String target_type;
    private String avatar;
    private int amount;
    private int user_id;
    private String be_replied_content;
    private String event_name;
    private String event_type;
    private int fly_field_id;
    private int event_id;
    private int tweet_id;

    public boolean isToProductDetail() {
        return PUSH_TYPE_PRODUCT_DETAIL.equals(target_type);
    }


    public boolean isToStoreDetail() {
        return PUSH_TYPE_STORE_DETAIL.equals(target_type);
    }

    public boolean isToProductList() {
        return PUSH_TYPE_PRODUCT_LIST.equals(target_type);
    }

    public boolean isToStore() {
        return PUSH_TYPE_TAB_STORE.equals(target_type);
    }

    public boolean isToMy() {
        return PUSH_TYPE_TAB_MY.equals(target_type);
    }

    public boolean isToH5() {
        return PUSH_TYPE_H5.equals(target_type);
    }

    /**
     * Values expected in notification_type, tested by the boolean checks below; broadcast is
     * additionally gated by target_type in isAdminPush.
     */
    public final static String SYSTEM_TYPE_MOMENT_REMARK = "tweet_remark";
    public final static String SYSTEM_TYPE_MOMENT_LIKE = "tweet_like";
    public final static String SYSTEM_TYPE_MOMENT_REMARK_REMARK = "tweet_remark_remark";
    public final static String SYSTEM_TYPE_USER_FOLLOW = "user_follow";
    public final static String SYSTEM_TYPE_AIRPORT_LIKE = "fly_field_like";
    public final static String SYSTEM_TYPE_AIRPORT_REMARK = "fly_field_remark";
    public final static String SYSTEM_TYPE_AIRPORT_REMARK_LIKE = "fly_field_remark_like";
    public final static String SYSTEM_TYPE_AIRPORT_REMARK_REMARK = "fly_field_remark_remark";
    public final static String SYSTEM_TYPE_PUSH = "broadcast";
    public final static String SYSTEM_TYPE_EVENT_PICK = "pick_user";
    public final static String SYSTEM_TYPE_EVENT_INTEREST = "event_interest";
    public final static String SYSTEM_TYPE_EVENT_UPDATE = "update_event";
    public final static String SYSTEM_TYPE_EVENT_APPOINTMENT = "event_appointment";
    public final static String SYSTEM_TYPE_EVENT_REMARK = "event_remark";
    public final static String SYSTEM_TYPE_EVENT_REMARK_REMARK = "event_remark_remark";
    public final static String SYSTEM_TYPE_EVENT_REWARD = "reward_coin";
    public final static String SYSTEM_TYPE_EVENT_COMMENT = "event_comment";

    /**
     * True for tweet_remark, tweet_remark_remark and tweet_like; tweet_like also makes isLike
     * true.
     */
    public boolean isMoment() {
        return SYSTEM_TYPE_MOMENT_REMARK.equals(notification_type) ||
                SYSTEM_TYPE_MOMENT_REMARK_REMARK.equals(notification_type) ||
                SYSTEM_TYPE_MOMENT_LIKE.equals(notification_type);
    }

    /**
     * Spans two groups: fly_field_like and fly_field_remark_like also make isAirport true, and
     * tweet_like also makes isMoment true.
     */
    public boolean isLike() {
        return SYSTEM_TYPE_AIRPORT_LIKE.equals(notification_type) ||
                SYSTEM_TYPE_AIRPORT_REMARK_LIKE.equals(notification_type) ||
                SYSTEM_TYPE_MOMENT_LIKE.equals(notification_type);
    }

    /**
     * 是否系统通知
     */
    public boolean isAdminPush() {
        // A broadcast notification counts only when target_type is non-empty; with a null or empty
        // target_type this returns false whatever notification_type holds.
        if (StringUtils.isEmpty(target_type)) {
            return false;
        }
        return SYSTEM_TYPE_PUSH.equals(notification_type);
    }

    /**
     * reward_coin is also one of the eight types isEvent accepts, so whenever this is true,
     * isEvent is true too.
     */
    public boolean isReward() {
        return SYSTEM_TYPE_EVENT_REWARD.equals(notification_type);
    }

    /**
     * Covers all four fly_field types, two of which, fly_field_like and fly_field_remark_like,
     * overlap isLike.
     */
    public boolean isAirport() {
        return SYSTEM_TYPE_AIRPORT_REMARK.equals(notification_type) ||
                SYSTEM_TYPE_AIRPORT_REMARK_REMARK.equals(notification_type) ||
                SYSTEM_TYPE_AIRPORT_LIKE.equals(notification_type) ||
                SYSTEM_TYPE_AIRPORT_REMARK_LIKE.equals(notification_type);
    }

    public boolean isUserFollow() {
        return SYSTEM_TYPE_USER_FOLLOW.equals(notification_type);
    }

    /**
     * Accepts the eight event types; tweet and fly_field types never match here, and user_follow
     * and broadcast are tested only by isUserFollow and isAdminPush.
     */
    public boolean isEvent() {
        return SYSTEM_TYPE_EVENT_INTEREST.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_APPOINTMENT.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_REMARK.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_UPDATE.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_REWARD.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_PICK.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_COMMENT.equals(notification_type) ||
                SYSTEM_TYPE_EVENT_REMARK_REMARK.equals(notification_type);
    }

    /**
     * Tests event_type rather than notification_type, against a literal that has no constant of
     * its own.
     */
    public boolean isFlyTogether() {
        return "fly_together".equals(event_type);
    }

    public String getTarget() {
        return target;
    }

    public String getNickname() {
        return nickname;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReason() {
        return reason;
    }

    public String getContent() {
        return content;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public long getTime() {
        return time;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAmount() {
        return amount;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getBe_replied_content() {
        return be_replied_content;
    }

    public void setAlt_text(String alt_text) {
        this.alt_text = alt_text;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setBe_replied_content(String be_replied_content) {
        this.be_replied_content = be_replied_content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getCover() {
        return cover;
    }

    public int getFly_field_id() {
        return fly_field_id;
    }

    public void setFly_field_id(int fly_field_id) {
        this.fly_field_id = fly_field_id;
    }

    public int getTweet_id() {
        return tweet_id;
    }

    public void setTweet_id(int tweet_id) {
        this.tweet_id = tweet_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    public String getAlt_text() {
        return alt_text;
    }

    public String getComment() {
        return comment;
    }

    public void setTarget(String target) {
        this.target = target;
    }


}
