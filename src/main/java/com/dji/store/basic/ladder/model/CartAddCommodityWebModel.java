/*
 * Groups a from value, a method value and a list of the same Item type used by
 * CartAddCommodityModel, so items built for one can be placed in the other; every field is set
 * through a plain setter.
 */
package com.dji.store.basic.ladder.model;

import java.util.ArrayList;

public class CartAddCommodityWebModel {
    private String from;
    private String method;
    private ArrayList<CartAddCommodityModel.Item> stuff;

    public String getFrom() {
        return from;
    }

    public String getMethod() {
        return method;
    }

    public ArrayList<CartAddCommodityModel.Item> getStuff() {
        return stuff;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setStuff(ArrayList<CartAddCommodityModel.Item> stuff) {
        this.stuff = stuff;
    }
}
