package com.dji.store.basic.ladder.model;

/** What a page shares: its link. */
public class ShareModel {
    private String link;

    public String getLink() {
        return link;
    }
}
