/*
 * Describes an add-to-cart request: an optional cart uuid and a list of Items, each naming a
 * product by ean with a quantity and optional binding and extra fields. Three constructors build a
 * request with a cart uuid, one without it, and an empty one to fill through setters. The items
 * list is stored by reference, so later changes the caller makes to that list show up in the
 * model.
 */
package com.dji.store.basic.ladder.model;

import java.util.ArrayList;

public class CartAddCommodityModel extends CartParamsModel {
    private String cart_uuid;
    private ArrayList<Item> items;

    public CartAddCommodityModel(String cart_uuid, ArrayList<Item> items) {
        this.cart_uuid = cart_uuid;
        this.items = items;
    }

    public String getCart_uuid() {
        return cart_uuid;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Leaves cart_uuid null.
     */
    public CartAddCommodityModel(ArrayList<Item> items) {
        this.items = items;
    }

    public CartAddCommodityModel() {
    }

    public static class Item {
        private String ean;
        private int quantity;
        private String binding_ean;
        private String ext;
        private String binding_type;


        /**
         * All five values are stored as given; quantity is not checked, so zero or negative values
         * pass through, and null strings stay null.
         */
        public Item(String ean, int quantity, String binding_ean, String ext, String binding_type) {
            this.ean = ean;
            this.quantity = quantity;
            this.binding_ean = binding_ean;
            this.ext = ext;
            this.binding_type = binding_type;
        }

        public String getBinding_ean() {
            return binding_ean;
        }

        public String getBinding_type() {
            return binding_type;
        }

        public String getEan() {
            return ean;
        }

        public String getExt() {
            return ext;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setBinding_ean(String binding_ean) {
            this.binding_ean = binding_ean;
        }

        public void setBinding_type(String binding_type) {
            this.binding_type = binding_type;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
