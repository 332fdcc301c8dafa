/*
 * Read-only set of image URLs at named sizes. Having no setters, it gets its values only through
 * reflective deserialization such as Gson, which the SerializedName annotations target. Fields
 * without the annotation map to JSON keys of the same name.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.annotations.SerializedName;

public class CoverImageModel {

    private String origin;
    private String xlarge;
    private String large;
    private String ultra;
    private String extra;
    private String medium;
    private String small;
    private String mini;
    /**
     * Maps the snake_case keys retina_small and retina_mini onto camelCase fields. The Java names
     * can change freely, but editing the annotation strings breaks the mapping.
     */
    @SerializedName("retina_small")
    private String retinaSmall;
    @SerializedName("retina_mini")
    private String retinaMini;

    public String getOrigin() {
        return origin;
    }

    public String getXlarge() {
        return xlarge;
    }

    public String getLarge() {
        return large;
    }

    public String getUltra() {
        return ultra;
    }

    public String getExtra() {
        return extra;
    }

    public String getMedium() {
        return medium;
    }

    public String getSmall() {
        return small;
    }

    public String getMini() {
        return mini;
    }

    public String getRetinaSmall() {
        return retinaSmall;
    }

    public String getRetinaMini() {
        return retinaMini;
    }
}
