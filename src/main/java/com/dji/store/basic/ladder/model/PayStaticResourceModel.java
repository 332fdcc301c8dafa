package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * One of the pay static resources: a card type the checkout takes (type "card", its code as the
 * card validator names it, its logo) or a bank offered in one country (type "bank").
 */
public class PayStaticResourceModel implements Serializable {
    private String code;
    private String logo;
    private String type;
    private String country;

    public String getCode() {
        return code;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }
}
