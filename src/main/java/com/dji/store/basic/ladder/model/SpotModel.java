/*
 * Represents one spot with location strings, distance and radius, creator, cover and pictures,
 * remarks, tags and like state. Wrapper types hold the responses that return spots: a single spot,
 * a flat list, and a nearby list whose spots sit one level deeper under fly_fields. Two origin
 * checks classify where a spot came from, and DistanceComparator orders spots by their integer
 * distance in either direction. The model itself is Serializable, while the wrappers extend
 * BaseModel.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SpotModel implements Serializable {
    private PictureModel cover;
    private String created_at;
    private DjiUserModel creator;
    private String detail;
    private int distance;
    private int events_count;
    private int heat;
    private int id;
    private boolean isShow;
    private String latitude;
    private String longitude;
    private List<PictureModel> pictures;
    private int pictures_count;
    private int radius;
    private List<CommentModel> remarks;
    private int remarks_count;
    private String source;
    private String title;
    private String street;
    private int takeoff_count;
    private List<TagModel> tags;
    private boolean recommended;
    /**
     * like_id, liked, likes_count and the likes list are each set on their own. Setting liked does
     * not change the count, the list or the id.
     */
    private int like_id;
    private String origin;
    private List<FavorUserModel> likes;
    private boolean liked;
    private int likes_count;
    /**
     * latLng is stored apart from the latitude and longitude strings; no method here derives one
     * from the other or keeps them in step.
     */
    private CustomLatLng latLng;

    public PictureModel getCover() {
        return cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DjiUserModel getCreator() {
        return creator;
    }

    public String getDetail() {
        return detail;
    }

    public int getDistance() {
        return distance;
    }

    public int getEvents_count() {
        return events_count;
    }

    public int getHeat() {
        return heat;
    }

    public int getId() {
        return id;
    }

    public CustomLatLng getLatLng() {
        return latLng;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLike_id() {
        return like_id;
    }

    public List<FavorUserModel> getLikes() {
        return likes;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrigin() {
        return origin;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public int getPictures_count() {
        return pictures_count;
    }

    public int getRadius() {
        return radius;
    }

    public List<CommentModel> getRemarks() {
        return remarks;
    }

    public int getRemarks_count() {
        return remarks_count;
    }

    public String getSource() {
        return source;
    }

    public String getStreet() {
        return street;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public int getTakeoff_count() {
        return takeoff_count;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true only when origin is exactly "hotspot". The null check comes first, so equals is
     * never called on a null origin.
     */
    public boolean isFromHotSpot() {
        if (origin == null) {
            return false;
        }
        return (origin.equals("hotspot"));
    }

    /**
     * Same pattern as isFromHotSpot, but for "skypixel_tips". Since origin holds a single value, a
     * spot matches at most one of the two checks.
     */
    public boolean isFromSkyPixel() {
        if (origin == null) {
            return false;
        }
        return (origin.equals("skypixel_tips"));
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCover(PictureModel cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreator(DjiUserModel creator) {
        this.creator = creator;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEvents_count(int events_count) {
        this.events_count = events_count;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatLng(CustomLatLng latLng) {
        this.latLng = latLng;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(List<FavorUserModel> likes) {
        this.likes = likes;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    public void setPictures_count(int pictures_count) {
        this.pictures_count = pictures_count;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRemarks(List<CommentModel> remarks) {
        this.remarks = remarks;
    }

    public void setRemarks_count(int remarks_count) {
        this.remarks_count = remarks_count;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public void setTakeoff_count(int takeoff_count) {
        this.takeoff_count = takeoff_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Implements the raw Comparator, so compare receives Object and casts both arguments to
     * SpotModel. It must only be used to sort collections of SpotModel.
     */
    public static class DistanceComparator implements Comparator {
        private boolean isUp;

        public DistanceComparator(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public int compare(Object object1, Object object2) {
            SpotModel detail1 = (SpotModel) object1;
            SpotModel detail2 = (SpotModel) object2;// 强制转化
            // With distances 5 and 12, ascending mode returns Integer.compare(5, 12) = -1, so the
            // nearer spot sorts first. Descending mode swaps the arguments, giving 1, so the
            // farther spot leads. Integer.compare avoids the overflow that a subtraction could hit
            // on extreme values.
            if (isUp) {
                return Integer.compare(detail1.getDistance(), detail2.getDistance());
            } else {
                return Integer.compare(detail2.getDistance(), detail1.getDistance());

            }

        }
    }

    /**
     * SpotNearbyList, SpotInnerList and SpotList are non-static inner classes, so each instance
     * keeps a reference to an enclosing SpotModel and must be created through one. SpotReturn
     * below is static and needs no outer instance.
     */
    public class SpotNearbyList extends BaseModel {
        /**
         * The nearby response nests its spots one level down: data is a SpotInnerList whose
         * fly_fields holds the spots, while meta_data sits beside it at the top.
         */
        SpotInnerList data;
        MetaDataEntity meta_data;

        public SpotInnerList getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setData(SpotInnerList data) {
            this.data = data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }

    public class SpotInnerList extends BaseModel {
        ArrayList<SpotModel> fly_fields;

        public ArrayList<SpotModel> getFly_fields() {
            return fly_fields;
        }

        public void setFly_fields(ArrayList<SpotModel> fly_fields) {
            this.fly_fields = fly_fields;
        }
    }

    public class SpotList extends BaseModel {
        /**
         * Unlike SpotNearbyList, this list keeps its spots directly in data, with meta_data
         * alongside.
         */
        ArrayList<SpotModel> data;
        MetaDataEntity meta_data;

        public ArrayList<SpotModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setData(ArrayList<SpotModel> data) {
            this.data = data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }

    public static class SpotReturn extends BaseModel {
        public SpotModel data;

        public SpotModel getData() {
            return data;
        }

        public void setData(SpotModel data) {
            this.data = data;
        }
    }
}
