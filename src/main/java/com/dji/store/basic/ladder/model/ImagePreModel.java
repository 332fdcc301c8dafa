/*
 * Holds two string values, hz and us, each with a plain getter and setter.
 */
package com.dji.store.basic.ladder.model;

public class ImagePreModel {
    private String hz;
    private String us;

    public String getHz() {
        return hz;
    }

    public String getUs() {
        return us;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }

    public void setUs(String us) {
        this.us = us;
    }
}
