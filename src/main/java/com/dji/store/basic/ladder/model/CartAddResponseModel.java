package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * The server's reply to adding to the cart.
 */
public class CartAddResponseModel implements Serializable {

    /** One cart line: which product and how many. */
    public static class Item implements Serializable {

        private String slug;
        private int quantity;

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
