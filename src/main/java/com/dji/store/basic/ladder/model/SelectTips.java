/*
 * Maps a select tip from JSON and picks one of three titles from its SelectBean according to an
 * integer vip status that the caller passes in.
 */
package com.dji.store.basic.ladder.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SelectTips {

    private int id;
    private SelectBean select;
    private String slug;

    public int getId() {
        return id;
    }

    public SelectBean getSelect() {
        return select;
    }

    public String getSlug() {
        return slug;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(SelectBean select) {
        this.select = select;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Maps 2 to guideTitle, 3 to vipTitle and 4 to vipExpiringTitle; any other status, or a null
     * select, gives an empty string, while a chosen title that was never set comes back null.
     */
    public String getTitle(int vipStatus) {
        if (getSelect() == null) {
            return "";
        } else {
            if (vipStatus == 2) {
                return getSelect().getGuideTitle();
            } else if (vipStatus == 4) {
                return getSelect().getVipExpiringTitle();
            } else if (vipStatus == 3) {
                return getSelect().getVipTitle();
            } else {
                return "";
            }
        }

    }

    @Keep
    public static class SelectBean {

        /**
         * Each SerializedName binds a snake_case JSON key to the camelCase field below it.
         */
        @SerializedName("guide_title")
        private String guideTitle;
        @SerializedName("vip_expiring_title")
        private String vipExpiringTitle;
        @SerializedName("vip_title")
        private String vipTitle;

        public String getGuideTitle() {
            return guideTitle;
        }

        public String getVipExpiringTitle() {
            return vipExpiringTitle;
        }

        public String getVipTitle() {
            return vipTitle;
        }

        public void setGuideTitle(String guideTitle) {
            this.guideTitle = guideTitle;
        }

        public void setVipExpiringTitle(String vipExpiringTitle) {
            this.vipExpiringTitle = vipExpiringTitle;
        }

        public void setVipTitle(String vipTitle) {
            this.vipTitle = vipTitle;
        }
    }
}
