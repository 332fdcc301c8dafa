/*
 * Plain holder for four text strings (detail, detail title, hint and link text), with a getter and
 * setter for each and no logic. Each field is null until set.
 */
package com.dji.store.basic.ladder.model;

public class OrderCreateAlertModel {

    /**
     * detail_text
     */
    private String detail_text;

    /**
     * detail_title_text
     */
    private String detail_title_text;

    /**
     * hint_text
     */
    private String hint_text;

    /**
     * link_text
     */
    private String link_text;


    public String getDetail_text() {
        return detail_text;
    }

    public String getDetail_title_text() {
        return detail_title_text;
    }

    public String getHint_text() {
        return hint_text;
    }

    public String getLink_text() {
        return link_text;
    }

    /**
     * Setters store the value as given, and null or empty strings are accepted and returned
     * unchanged by the getters.
     */
    public void setDetail_text(String detail_text) {
        this.detail_text = detail_text;
    }

    public void setDetail_title_text(String detail_title_text) {
        this.detail_title_text = detail_title_text;
    }

    public void setHint_text(String hint_text) {
        this.hint_text = hint_text;
    }

    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }
}
