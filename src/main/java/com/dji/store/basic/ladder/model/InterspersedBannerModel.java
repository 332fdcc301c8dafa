/*
 * Models one banner block, built from JSON by parse through Gson, whose field names match the JSON
 * keys. Getters normalize raw values on read: the image gains an https prefix, a relative link is
 * resolved against the base URL and written back, and text colors expand to six-digit hex.
 * getIntegrityErrors goes through getLink and getImage, so a value that normalizes to null or
 * blank is reported as missing. The nested Image, Position and Text classes hold the sub-objects.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlConfig;
import unnamed.IntegrityError;
import unnamed.StringUtils;

/**
 * 穿插横幅
 */
public class InterspersedBannerModel extends IStoreV2ItemModel {
    public static final String TYPE_INTER_BANNER = "mobile-image-text-block";
    private String slug;
    private Position position;
    private Image image;
    private List<Text> text;
    private String content;
    private String link;

    public InterspersedBannerModel() {
    }

    public static InterspersedBannerModel parse(String json) {
        // A null or empty json string yields null, and malformed json makes Gson throw.
        Gson gson = new Gson();
        return gson.fromJson(json, InterspersedBannerModel.class);
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        // Prefers app_src and falls back to src when app_src is empty. A missing image gives
        // null.
        String image;
        if (this.image == null) return null;
        if (!TextUtils.isEmpty(Image.getAppSrcOf(this.image))) {
            image = Image.getAppSrcOf(this.image);
        } else {
            image = Image.getSrcOf(this.image);
        }
        if (image == null) return null;
        return image.startsWith("http") ? image : "https:" + image;
    }

    @Override
    public List<String> getIntegrityErrors() {
        // Each blank value adds one missing message, so an empty list means the block is complete.
        // Calling getLink here also rewrites a relative link field.
        final List<String> errors = new ArrayList<>();
        if (StringUtils.isBlank(getLink())) {
            errors.add(IntegrityError.missing("HomeImageTextBlock.link.url").getMessage());
        }
        if (StringUtils.isBlank(getImage())) {
            errors.add(IntegrityError.missing("HomeImageTextBlock.image.url").getMessage());
        }
        return errors;
    }

    public String getLink() {
        // A null or empty link gives null, and a value that StringUtils.isUrl accepts is returned
        // unchanged.
        if (TextUtils.isEmpty(link)) return null;
        if (StringUtils.isUrl(link)) {
            return link;
        }
        // 相对路径补全为站点地址
        if (!link.startsWith("/")) {
            link = new UrlConfig().getBaseUrl() + link;
            return link;
        }
        // The leading slash is dropped before appending, so "/a/b" and "a/b" both become the base
        // URL plus "a/b". The result is stored back into link, and later calls start from it.
        link = new UrlConfig().getBaseUrl() + link.substring(1);
        return link;
    }

    public Position getPosition() {
        return position;
    }

    public String getSlug() {
        return slug == null ? "" : slug;
    }

    public Text getTextNormal() {
        // The second entry is the body text; a list with fewer than two entries gives null.
        if (this.text != null && this.text.size() >= 2)
            return this.text.get(1);
        return null;
    }

    public Text getTextTitle() {
        if (this.text == null || this.text.isEmpty()) {
            return null;
        }
        // The first entry is the title. A null or empty list gives null.
        return this.text.get(0);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setText(List<Text> text) {
        this.text = text;
    }

    public static class Image {
        private String app_src;
        private String src;
        private String alt;

        /**
         * Static accessors that read through a given Image. A null argument throws, which getImage
         * avoids by checking this.image first.
         */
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

    public static class Position { //horizon": "left", "vertial": "top"
        private String horizon;
        private String vertial;

        public String getHorizon() {
            return horizon;
        }

        public String getVertial() {
            return vertial;
        }

        public void setHorizon(String horizon) {
            this.horizon = horizon;
        }

        public void setVertial(String vertial) {
            this.vertial = vertial;
        }
    }

    public static class Text {
        private String font_color;
        private String text_content;
        private String type;

        public String getFont_color() {
            if (font_color == null) return null;
            // A missing # is added and the field is rewritten, so "f0a" becomes "#f0a" and then
            // "#ff00aa". Other lengths, such as "#ffffff", pass through unchanged.
            if (!font_color.startsWith("#")) {
                font_color = "#" + font_color;
            }
            // 三位简写色值展开为六位
            if (font_color.length() == 4) {
                font_color = "" + font_color.charAt(0) + font_color.charAt(1) + font_color.charAt(1) +
                        font_color.charAt(2) + font_color.charAt(2) + font_color.charAt(3) + font_color.charAt(3);
            }
            return font_color;
        }

        public String getText_content() {
            // Null content reads as an empty string.
            return text_content == null ? "" : text_content;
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
