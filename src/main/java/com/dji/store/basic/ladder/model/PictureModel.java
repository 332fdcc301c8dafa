/*
 * Models one picture record returned by a server: an id, a picture_type string, a description, a
 * photographer, an origin_from marker, a retcode and a UrlsEntity of image addresses. getOriginal
 * and getThumb give "" when no urls holder exists, and getThumb falls back to the original address
 * when the thumbnail is blank. PictureReturn wraps a single record and PictureListReturn wraps a
 * list with meta data; both extend BaseModel.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class PictureModel implements Serializable {

    public static final String PICTURE_TYPE_MESSAGE = "message";
    public static final String PICTURE_TYPE_EVENT = "event";
    public static final String PICTURE_TYPE_TWEET = "tweet";
    public static final String PICTURE_TYPE_AVATAR = "avatar";
    public static final String PICTURE_TYPE_ALBUM = "album";
    /**
     * Unlike the PICTURE_TYPE constants, this one is compared against origin_from, in isSkypixel,
     * not against picture_type.
     */
    public static final String PICTURE_FROM_SKYPIXELK = "skypixel";
    public static final String PICTURE_TYPE_FEEDBACK = "feedback";
    public static final String PICTURE_TYPE_EVENT_RECORD = "event_record";
    public static final String PICTURE_TYPE_BACKGROUND_WALL = "background_wall";

    /**
     * Primitive fields such as retcode and id stay 0 when they are never set.
     */
    private int retcode;
    private String description;
    private String photographer;
    private String picture_type;
    private int id;
    private UrlsEntity urls;
    private String origin_from;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getOrigin_from() {
        return origin_from;
    }

    /**
     * Returns "" only when the urls holder is absent; if the holder exists, whatever it reports
     * for the original is returned, which may be null.
     */
    public String getOriginal() {
        return urls == null ? "" : urls.getOriginal();
    }

    public String getPhotographer() {
        return photographer;
    }

    public String getPicture_type() {
        return picture_type;
    }

    public int getRetcode() {
        return retcode;
    }

    /**
     * Resolution order is: no holder gives "", a blank thumbnail gives the original, and otherwise
     * the thumbnail. Example: thumb "  " with original "x.jpg" returns "x.jpg".
     */
    public String getThumb() {
        if (urls == null) {
            return "";
        }

        if (StringUtils.isBlank(urls.getThumb())) {
            return urls.getOriginal();
        }

        return urls.getThumb();
    }

    public UrlsEntity getUrls() {
        return urls;
    }

    public boolean isSkypixel() {
        return PICTURE_FROM_SKYPIXELK.equals(origin_from);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin_from(String origin_from) {
        this.origin_from = origin_from;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public void setPicture_type(String picture_type) {
        this.picture_type = picture_type;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setUrls(UrlsEntity urls) {
        this.urls = urls;
    }

    public static class PictureReturn extends BaseModel {
        private PictureModel data;

        public PictureModel getData() {
            return data;
        }

        public void setData(PictureModel data) {
            this.data = data;
        }
    }

    public static class PictureListReturn extends BaseModel {
        /**
         * Both fields are public and also have accessors; either route reads and writes the same
         * field.
         */
        public List<PictureModel> data;
        public MetaDataEntity meta_data;

        public List<PictureModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setData(List<PictureModel> data) {
            this.data = data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }
}
