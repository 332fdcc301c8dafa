/*
 * Models a carousel banner read from JSON with Gson: optional buttons, title and description text
 * blocks, an image and a link. Getters normalize the raw fields for display, with lists defaulting
 * to empty and image and link addresses made absolute. getIntegrityErrors checks the normalized
 * link and image and reports each blank one as a missing-field message. The nested Text class maps
 * its type to a font size and weight and turns a colour string into #RRGGBB form.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntegrityCheckable;
import unnamed.IntegrityError;
import unnamed.StringUtils;
import unnamed.UrlConfig;

public class BannerModel implements IntegrityCheckable {
    public static final String TYPE_BANNER = "mobile-carousel-list";

    private List<ButtonInfo> buttons;
    private List<Text> desc;
    private Image image;
    private String link;
    private List<Text> text;

    /**
     * Gson fills the private fields by name through reflection, so field names must match the JSON
     * keys; malformed JSON throws JsonSyntaxException.
     */
    public static BannerModel parse(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BannerModel.class);
    }

    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    /**
     * Returns a new empty list when desc is null, so callers can iterate without a null check;
     * that list is not stored, so adding to it leaves the model unchanged.
     */
    public List<Text> getDesc() {
        if (desc == null) {
            return new ArrayList<>();
        }
        return desc;
    }

    public String getImage() {
        String url = "";
        if (image == null) {
            return url;
        }
        if (!TextUtils.isEmpty(Image.getAppSrcOf(image))) {
            url = Image.getAppSrcOf(image);
        } else if (!TextUtils.isEmpty(Image.getSrcOf(image))) {
            url = Image.getSrcOf(image);
        }
        if (!url.isEmpty() && !url.startsWith("http")) {
            url = "https:" + url;
        }
        return url;
    }

    @Override
    public List<String> getIntegrityErrors() {
        List<String> errors = new ArrayList<>();
        if (StringUtils.isBlank(getLink())) {
            errors.add(IntegrityError.missing("Banner.link.url").getMessage());
        }
        if (StringUtils.isBlank(getImage())) {
            errors.add(IntegrityError.missing("Banner.image.url").getMessage());
        }
        return errors;
    }

    /**
     * Joins the link onto UrlConfig's base URL, dropping one leading '/', so "/store/x" and
     * "store/x" give the same result; null or empty links are returned unchanged.
     */
    public String getLink() {
        String fullLink = link;
        if (!StringUtils.isNullOrEmpty(link)) {
            if (!link.startsWith("/")) {
                fullLink = new UrlConfig().getBaseUrl() + link;
            } else {
                fullLink = new UrlConfig().getBaseUrl() + link.substring(1);
            }
        }
        return fullLink;
    }

    public List<Text> getText() {
        if (text == null) {
            return new ArrayList<>();
        }
        return text;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(List<Text> text) {
        this.text = text;
    }

    public static class Image {
        private String alt;
        private String app_src;
        private String src;

        public static String getAppSrcOf(Image image) {
            return image.app_src;
        }

        public static String getSrcOf(Image image) {
            return image.src;
        }

        public String getAlt() {
            return alt;
        }

        public String getApp_src() {
            return app_src;
        }

        public String getSrc() {
            return src;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public void setApp_src(String app_src) {
            this.app_src = app_src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public static class ButtonInfo {
        private String link;
        private String style;
        private String type;

        /**
         * Same base-URL join as BannerModel.getLink, applied to the button's own link.
         */
        public String getLink() {
            String fullLink = link;
            if (!StringUtils.isNullOrEmpty(link)) {
                if (!link.startsWith("/")) {
                    fullLink = new UrlConfig().getBaseUrl() + link;
                } else {
                    fullLink = new UrlConfig().getBaseUrl() + link.substring(1);
                }
            }
            return fullLink;
        }

        public String getStyle() {
            return style;
        }

        public String getType() {
            return type;
        }
    }

    public static class Text {
        public static final String TYPE_DESC = "desc";
        public static final String TYPE_NORMAL = "normal";
        public static final String TYPE_TITLE = "title";
        private String font_color;
        private String text_content;
        private String type;

        public Text() {
        }

        // Adds a leading '#' and expands the short #RGB form to #RRGGBB
        public String getFontColor() {
            // Writes the normalized value back into font_color, so repeated calls are stable:
            // "f0a" becomes "#f0a" and then "#ff00aa", and a later call sees length 7 and returns
            // it unchanged.
            if (font_color == null) return null;
            if (!font_color.startsWith("#")) {
                font_color = "#" + font_color;
            }
            if (font_color.length() == 4) {
                // String.valueOf on the second operand makes the expression String concatenation;
                // adding two chars first would sum their codes as an int.
                font_color = font_color.charAt(0) + String.valueOf(font_color.charAt(1)) + font_color.charAt(1) + font_color.charAt(2) + font_color.charAt(2) + font_color.charAt(3) + font_color.charAt(3);
            }
            return font_color;
        }

        /**
         * Title gives 24, desc gives 12, and any other type, null included, gives 14.
         */
        public int getFontSize() {
            if (type == null) {
                return 14;
            }
            if (type.equals(TYPE_TITLE)) {
                return 24;
            } else if (type.equals(TYPE_DESC)) {
                return 12;
            } else {
                return 14;
            }
        }

        /**
         * Returns 0 only for desc and 1 for every other type, null included.
         */
        public int getFontWeight() {
            if (type == null) {
                return 1;
            }
            if (type.equals(TYPE_DESC)) {
                return 0;
            } else {
                return 1;
            }
        }

        public String getTextContent() {
            if (text_content == null) {
                return "";
            }
            return text_content;
        }

        public String getType() {
            return type;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
