/*
 * Holds a credit amount kept as a String, with no parsing or checks here.
 */
package com.dji.store.basic.ladder.model.coupon;

public class CreditMiniModel {
    private String credits;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }
}
