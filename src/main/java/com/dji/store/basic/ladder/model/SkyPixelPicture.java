/*
 * Models one picture or video entry with its uploader account, location strings, file, image and
 * play URLs, and a type string. SkypixelList is a paged response that carries two lists of such
 * entries alongside a status code and paging counters. The entry and its AccountBean implement
 * Serializable, so an entry can be written out whole; SkypixelList does not implement it.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class SkyPixelPicture implements Serializable {

    public static final String LIST_TYPE_POPULAR = "popular";
    public static final String LIST_TYPE_LATEST = "latest";

    /**
     * Size suffix strings, each beginning with "@!", kept as public constants for callers; this
     * class never appends one to a URL itself.
     */
    public static final String SKYPIXEL_SIZE_345 = "@!345X160";
    public static final String SKYPIXEL_SIZE_550 = "@!550";
    public static final String SKYPIXEL_SIZE_600 = "@!600";
    public static final String SKYPIXEL_SIZE_1920 = "@!1920";
    public static final String SKYPIXEL_SIZE_1200 = "@!1200";
    public static final String SKYPIXEL_SIZE_1024 = "@!1024";

    private AccountBean account;
    private String created_at;
    private String duration;
    private String file_path;
    private String id;
    private String image_url;
    private String latitude;
    private String longitude;
    private String play_url;
    private String title;
    private String type;

    public AccountBean getAccount() {
        return account;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDuration() {
        return duration;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns true only for the exact, case-sensitive type "video". A null or empty type
     * short-circuits to false before equals is reached.
     */
    public boolean isVideo() {
        return !StringUtils.isEmpty(type) && type.equals("video");
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * AccountBean has to be Serializable itself, because Java serialization of a SkyPixelPicture
     * walks into its account field and fails on a non-serializable value there.
     */
    public static class AccountBean implements Serializable {

        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds both a photos list and an items list, each with its own getter and setter, and nothing
     * here merges them. The paging fields are plain counters with no cross-check between page,
     * page_size, total_count and total_page.
     */
    public static class SkypixelList {

        private List<SkyPixelPicture> photos;
        private List<SkyPixelPicture> items;
        private int status;
        private int total_count;
        private int page;
        private int page_size;
        private int total_page;

        public List<SkyPixelPicture> getItems() {
            return items;
        }

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public List<SkyPixelPicture> getPhotos() {
            return photos;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal_count() {
            return total_count;
        }

        public int getTotal_page() {
            return total_page;
        }

        /**
         * This compares page with total_page. For example, with total_page 3 it gives true on
         * pages 1 and 2 and false on the last page.
         */
        public boolean isHas_more() {
            // With total_page 0, as on an instance where it was never set, the result is false for
            // any page of 0 or more.
            return page < total_page;
        }

        /**
         * Only status 0 counts as success; every other code, positive or negative, gives false. A
         * fresh instance also reports success, because int fields default to 0.
         */
        public boolean isSuccess() {
            return status == 0;
        }

        public void setItems(List<SkyPixelPicture> items) {
            this.items = items;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setPhotos(List<SkyPixelPicture> photos) {
            this.photos = photos;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
