/*
 * Describes one shipping option with its name, prices, company, image and type, plus a
 * ShippingList wrapper holding the options of a response; isDefault decides from type whether an
 * option is the default one.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class ShippingModel implements Serializable {

    /**
     * Static and not final, so reassigning it changes what isDefault accepts for every instance.
     */
    protected static String DEFAULT="default";

    private String description;
    private String free_label;
    private String img;
    private String name;
    /**
     * price and price_cents are stored separately; nothing here converts one into the other or
     * keeps them consistent.
     */
    private double price;
    private int price_cents;
    private String shipping_company;
    private String type;

    public String getDescription() {
        return description;
    }

    public String getFree_label() {
        return free_label;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getPrice_cents() {
        return price_cents;
    }

    public String getShipping_company() {
        return shipping_company;
    }

    public String getType() {
        return type;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setFree_label(String free_label) {
        this.free_label = free_label;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_cents(int price_cents) {
        this.price_cents = price_cents;
    }

    public void setShipping_company(String shipping_company) {
        this.shipping_company = shipping_company;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * A missing type counts as default too: "default", null or an empty type all return true, and
     * any other value returns false.
     */
    public boolean isDefault(){
        return DEFAULT.equals(type)||StringUtils.isEmpty(type);
    }

    /**
     * Response wrapper whose package-private shipping_services list stays null until set.
     */
    public static class ShippingList extends BaseModel{
        List<ShippingModel> shipping_services;

        public List<ShippingModel> getShipping_services() {
            return shipping_services;
        }

        public void setShipping_services(List<ShippingModel> shipping_services) {
            this.shipping_services = shipping_services;
        }
    }
}
