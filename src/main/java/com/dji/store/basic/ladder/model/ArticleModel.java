/*
 * Holds an article record made of plain string and id fields, nested ArticleEntity values that
 * each wrap one rendered string for content, excerpt and title, and TagEntity lists for categories
 * and tags. getVideoImageUrl derives a YouTube thumbnail address from video_url, and
 * TimeComparator orders articles by their parsed date string. The outer and nested types are
 * Serializable; the nested ones must stay so, or serializing an ArticleModel that holds them
 * fails.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

import unnamed.DateUtils;
import unnamed.StringUtils;

public class ArticleModel implements Serializable {
    private String attachment_url;
    private String author_name;
    private ArrayList<TagEntity> categories;
    private ArticleEntity content;
    private String date;
    private ArticleEntity excerpt;
    private int id;
    private String link;
    private String slug;
    private ArrayList<TagEntity> tags;
    private ArticleEntity title;
    private String video_url;

    public String getAttachment_url() {
        return attachment_url;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public ArrayList<TagEntity> getCategories() {
        return categories;
    }

    public ArticleEntity getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public ArticleEntity getExcerpt() {
        return excerpt;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getSlug() {
        return slug;
    }

    public ArrayList<TagEntity> getTags() {
        return tags;
    }

    public ArticleEntity getTitle() {
        return title;
    }

    public String getVideoImageUrl() {
        if (StringUtils.isEmpty(video_url)) {
            return "";
        }
        String videoId = "";
        if (video_url.lastIndexOf("/") > 0) {
            videoId = video_url.substring(video_url.lastIndexOf("/") + 1);
            if (video_url.lastIndexOf("=") > 0) {
                videoId = video_url.substring(video_url.lastIndexOf("=") + 1);
            }
        }
        // Reached with an empty id when the URL has no '/' after its first character, or when it
        // ends with '/' or '='.
        if (StringUtils.isEmpty(videoId)) {
            return "";
        }
        return "https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setCategories(ArrayList<TagEntity> categories) {
        this.categories = categories;
    }

    public void setContent(ArticleEntity content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExcerpt(ArticleEntity excerpt) {
        this.excerpt = excerpt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTags(ArrayList<TagEntity> tags) {
        this.tags = tags;
    }

    public void setTitle(ArticleEntity title) {
        this.title = title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Wraps a single rendered string; title, content and excerpt each hold one.
     */
    public static class ArticleEntity implements Serializable {
        private String rendered;

        public String getRendered() {
            return rendered;
        }

        public void setRendered(String rendered) {
            this.rendered = rendered;
        }
    }

    public static class TagEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Raw Comparator: compare casts both arguments to ArticleModel, so sorting elements of any
     * other type throws ClassCastException.
     */
    public static class TimeComparator implements Comparator {
        //true: ascending by date
        private boolean isUp;

        public TimeComparator(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public int compare(Object o1, Object o2) {
            ArticleModel p1 = (ArticleModel) o1;
            ArticleModel p2 = (ArticleModel) o2;
            // Dates are compared as parsed milliseconds, not as strings; what a null or
            // unparseable date turns into is decided by DateUtils.parseTimeMillis.
            long time1 = DateUtils.parseTimeMillis(p1.getDate());
            long time2 = DateUtils.parseTimeMillis(p2.getDate());
            // isUp true puts the oldest first; false swaps the arguments for newest first.
            // Long.compare avoids the overflow that subtracting two millisecond values could
            // cause.
            if (isUp) {
                return Long.compare(time1, time2);
            } else {
                return Long.compare(time2, time1);
            }
        }
    }

}
