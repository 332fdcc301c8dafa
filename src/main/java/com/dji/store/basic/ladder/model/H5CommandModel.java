/*
 * Holds a command string together with the data its target needs: link, title, image, coordinates,
 * show switches for city, back and share, an event id and type, a slug, a post type, and store and
 * user ids. Every member is a plain getter or setter except isFlyersTask, which tests event_type.
 */
package com.dji.store.basic.ladder.model;

public class H5CommandModel {

    private String link;
    private String title;
    private String img;
    /**
     * Coordinates are kept as strings, not as numbers.
     */
    private String lat;
    private String lng;
    /**
     * Only this id uses camel case; its setter still takes a parameter named event_id, and the
     * store and user ids use snake case.
     */
    private int eventId;

    private boolean show_city;//是否显示城市
    private boolean show_back;//是否显示返回按钮
    private boolean show_share;//是否显示分享按钮
    private String post_type;
    private int store_id;
    private int user_id;
    private String store_name;
    private String command;//跳转指令

    private String event_type;
    private String slug;

    /**
     * No-argument constructor; booleans start false, ints 0 and strings null.
     */
    public H5CommandModel() {
    }

    public String getCommand() {
        return command;
    }

    public int getEventId() {
        return eventId;
    }

    public String getImg() {
        return img;
    }

    public String getLat() {
        return lat;
    }

    public String getLink() {
        return link;
    }

    public String getLng() {
        return lng;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getSlug() {
        return slug;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getEvent_type() {
        return event_type;
    }

    /**
     * 约飞专用
     */
    public boolean isFlyersTask() {
        // The literal comes first, so a null event_type gives false rather than throwing.
        return "fly_together".equals(event_type);
    }

    public boolean isShow_back() {
        return show_back;
    }

    public boolean isShow_city() {
        return show_city;
    }

    public boolean isShow_share() {
        return show_share;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setEventId(int event_id) {
        this.eventId = event_id;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setShow_back(boolean show_back) {
        this.show_back = show_back;
    }

    public void setShow_city(boolean show_city) {
        this.show_city = show_city;
    }

    public void setShow_share(boolean show_share) {
        this.show_share = show_share;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
