package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Base of request bodies that carry the user's country and language; field names are the
 * server's keys.
 */
public class CountryPostModel implements Serializable {

    private String country;
    private String language;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
