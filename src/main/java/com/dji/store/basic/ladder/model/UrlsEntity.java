/*
 * Holds four independent URL strings, full, middle, original and thumb, with plain accessors. It
 * is Serializable so it can travel inside other serialized models. No field is derived from
 * another, and any of them may be null.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class UrlsEntity implements Serializable{

    private String full;
    private String middle;
    private String original;
    private String thumb;

    public String getFull() {
        return full;
    }

    public String getMiddle() {
        return middle;
    }

    public String getOriginal() {
        return original;
    }

    public String getThumb() {
        return thumb;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
