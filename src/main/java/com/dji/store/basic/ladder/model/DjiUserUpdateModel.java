/*
 * Holds the profile values sent for a user update, each as a plain field with a getter and setter
 * and no checks. Ints and booleans left unset keep their defaults of 0 and false. Devices are
 * referred to through the nested DevicesEntity, each of which pairs a device id with a _destroy
 * string.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class DjiUserUpdateModel {
    private String nickname;
    private String gender;
    private String bio;
    private String email;
    private String country_code;
    private String locale;
    /**
     * The avatar is referred to by id here, not by a picture object as in DjiUserModel; 0 is the
     * default when unset.
     */
    private int avatar_id;
    private String active_zone;
    private List<DevicesEntity> devices;

    private boolean public_profile;

    public String getActive_zone() {
        return active_zone;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public String getBio() {
        return bio;
    }

    public String getCountry_code() {
        return country_code;
    }

    public List<DevicesEntity> getDevices() {
        return devices;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getLocale() {
        return locale;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isPublic_profile() {
        return public_profile;
    }

    public void setActive_zone(String active_zone) {
        this.active_zone = active_zone;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDevices(List<DevicesEntity> devices) {
        this.devices = devices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPublic_profile(boolean public_profile) {
        this.public_profile = public_profile;
    }

    /**
     * One entry of the devices list. getId and setId access device_id, and getDestroy and
     * setDestroy access _destroy, so the accessor names differ from the field names.
     */
    public static class DevicesEntity {
        private int device_id;
        private String _destroy;

        public String getDestroy() {
            return _destroy;
        }

        public int getId() {
            return device_id;
        }

        public void setDestroy(String _destroy) {
            this._destroy = _destroy;
        }

        public void setId(int device_id) {
            this.device_id = device_id;
        }
    }
}
