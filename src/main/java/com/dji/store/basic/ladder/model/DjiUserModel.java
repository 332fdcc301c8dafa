/*
 * Holds one user's account and profile data, for a personal user, a service user or a store, along
 * with login data such as token, password and token expiry. Display helpers choose among fields by
 * priority. The header image falls back from avatar to store. The name comes either from the
 * store's fields or from the user's own nickname, email and phone. copy merges a second user into
 * this one: it keeps local values that are already set and takes the rest from the source. The
 * nested UserList and UserReturn build on BaseModel to wrap a page of users with meta_data, or a
 * single user.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshLayoutHelper;
import unnamed.StringUtils;

public class DjiUserModel implements Serializable {

    /**
     * String constants for user type, mode, gender, store type and verification type. Within this
     * class only USER_TYPE_SERVICE and USER_TYPE_STORE are read, by isService and isStore.
     */
    public static final String USER_TYPE = "user_type";
    public static final String USER_MODE = "user_mode";
    public static final String USER_MODE_SERVICE = "service_mode";
    public static final String USER_MODE_CONSUME = "consumer_mode";
    public static final String USER_TYPE_PERSONAL = "personal"; //个人用户
    public static final String USER_TYPE_SERVICE = "service";   //服务人员
    public static final String USER_TYPE_STORE = "store";       //门店
    public static final String USER_GENDER_MALE = "male";
    public static final String USER_GENDER_FEMALE = "female";
    public static final String USER_GENDER_SECRET = "secret";
    public static final String STORE_TYPE_NORMAL = "normal";
    public static final String STORE_TYPE_FLAG_SHIP = "flagship";
    public static final String STORE_TYPE_OFFICIAL = "official";
    public static final String STORE_TYPE_DIRECT_SALE = "direct_sale";
    public static final String VERIFY_TYPE_PHONE = "mobile_phone";
    public static final String VERIFY_TYPE_IDENTITY = "identity";
    private int id;
    private String token;
    private StoreModel store;
    private String nickname;
    private String user_type;
    private PictureModel background_wall;
    private String bio;
    private PictureModel avatar;
    private String email;
    private String mobile_phone;
    private String verification_level;//实名认证等级
    private List<String> auth_devices;
    private String rongcloud_token;
    private String register_phone;
    private boolean following;
    private int received_comments_count;
    private int level;
    private String longitude;
    private String latitude;
    private int distance;
    private String gender;
    private boolean selected = false;//true:选中状态
    private String uid;
    private List<DeviceEntity> devices;
    private String message;

    /**
     * These fields have no access modifier and so are package-private, unlike the private fields
     * above.
     */
    int logintime;
    String password;
    int expires_in;// token过期时间
    String client;
    String device;

    /**
     * 仅在本地为空时复制 token、手机号和融云 token，
     * 等级、过期时间、登录时间和邮箱总是复制
     */
    public void copy(DjiUserModel user) {
        // A null source returns at once. Because email is copied unconditionally, a source without
        // an email clears this model's email.
        if (user == null) return;
        // Only a local value that StringUtils.isEmpty reports as empty is replaced, so a local
        // token that is already set is kept even when the source holds a different one.
        if (StringUtils.isEmpty(this.token)) this.token = user.getToken();
        if (StringUtils.isEmpty(this.mobile_phone)) this.mobile_phone = user.getMobile_phone();
        if (StringUtils.isEmpty(this.rongcloud_token))
            this.rongcloud_token = user.getRongcloud_token();
        this.level = user.getLevel();
        this.expires_in = user.getExpires_in();
        this.logintime = user.getLogintime();
        this.email = user.getEmail();
    }

    public List<String> getAuth_devices() {
        return auth_devices;
    }

    public PictureModel getAvatar() {
        return avatar;
    }

    public PictureModel getBackground_wall() {
        return background_wall;
    }

    public String getBio() {
        return bio;
    }

    public String getClient() {
        return client;
    }

    public List<DeviceEntity> getDevices() {
        return devices;
    }

    public int getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Avatar wins over store. When an avatar object exists, its thumbnail is passed to formatUrl
     * even if that thumbnail is null. The store header is used only when there is no avatar, and
     * with neither the result is null.
     */
    public String getHeaderUrl() {
        if (avatar != null) {
            return RefreshLayoutHelper.formatUrl(avatar.getThumb());
        } else if (store != null) {
            return RefreshLayoutHelper.formatUrl(store.getStoreHeaderUrl());
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public int getLogintime() {
        return logintime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public int getReceived_comments_count() {
        return received_comments_count;
    }

    public String getRegister_phone() {
        return register_phone;
    }

    public String getRongcloud_token() {
        return rongcloud_token;
    }

    /**
     * Drops everything up to and including the first dash, so "86-123" gives "123". A dash at
     * index 0 as in "-123", or no dash at all, returns the number unchanged, and null gives null.
     */
    public String getShortMobile_phone() {
        if (mobile_phone == null) return null;
        int start = mobile_phone.indexOf("-");
        if (start <= 0) return mobile_phone;
        return mobile_phone.substring(start + 1);
    }

    public StoreModel getStore() {
        return store;
    }

    /**
     * 0:not store that's a user
     */
    public int getStoreId() {
        if (store != null)
            return store.getId();
        return 0;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 根据不同类型user，返回不同userName
     */
    public String getUserName() {
        // A user with a store is named only from the store: its name, then its formatted email,
        // then its phone. If all three are null the result is "", without trying the user's own
        // nickname, email or phone. Without a store the same order runs over nickname, email and
        // mobile_phone.
        if (store != null) {
            if (store.getName() != null) return store.getName();
            if (store.getEmail() != null) return StringUtils.formatEmail(store.getEmail());
            if (store.getPhone() != null) return store.getPhone();
        } else {
            if (nickname != null) return nickname;
            if (email != null) return StringUtils.formatEmail(email);
            if (mobile_phone != null) return mobile_phone;
        }
        return "";
    }

    public String getUser_type() {
        return user_type;
    }

    public String getVerification_level() {
        return verification_level;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isService() {
        // Only user_type is checked here; unlike isStore, no store object is required.
        return !StringUtils.isEmpty(user_type) && user_type.equals(USER_TYPE_SERVICE);
    }

    public boolean isStore() {
        // Needs both user_type "store" and a non-null store. A store-type user with no store
        // object is therefore not treated as a store, and getStoreId gives 0 for it.
        return !StringUtils.isEmpty(user_type) && user_type.equals(USER_TYPE_STORE)
                && store != null;
    }

    /**
     * Reads the following field, which setIs_focused writes.
     */
    public boolean is_focused() {
        return following;
    }

    public void setAuth_devices(List<String> auth_devices) {
        this.auth_devices = auth_devices;
    }

    public void setAvatar(PictureModel avatar) {
        this.avatar = avatar;
    }

    public void setBackground_wall(PictureModel background_wall) {
        this.background_wall = background_wall;
    }

    public void setBackground_wall_url(UrlsEntity url) {
        // Creates the picture holder on first use so urls can be set without a prior
        // setBackground_wall call. An existing picture object is reused rather than replaced.
        if (this.background_wall == null) this.background_wall = new PictureModel();
        this.background_wall.setUrls(url);
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDevices(List<DeviceEntity> devices) {
        this.devices = devices;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_focused(boolean focused) {
        this.following = focused;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogintime(int logintime) {
        this.logintime = logintime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 修改用户收到评论的数目
     */
    public void setReceived_comments_count(int received_comments_count) {
        this.received_comments_count = received_comments_count;
    }

    public void setRegister_phone(String register_phone) {
        this.register_phone = register_phone;
    }

    public void setRongcloud_token(String rongcloud_token) {
        this.rongcloud_token = rongcloud_token;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Sets email and password together and leaves every other field as it was.
     */
    public void setUserInfo(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setVerification_level(String verification_level) {
        this.verification_level = verification_level;
    }

    /**
     * A page of users with paging meta_data. It is an inner, non-static class, so creating one
     * directly in Java needs an enclosing DjiUserModel instance.
     */
    public class UserList extends BaseModel {
        private ArrayList<DjiUserModel> data;
        private MetaDataEntity meta_data;

        public ArrayList<DjiUserModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setData(ArrayList<DjiUserModel> data) {
            this.data = data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }

    /**
     * Wraps a single user. Its getter and setter are named user but read and write the data field.
     */
    public static class UserReturn extends BaseModel {
        private DjiUserModel data;

        public DjiUserModel getUser() {
            return data;
        }

        public void setUser(DjiUserModel user) {
            this.data = user;
        }
    }
}
