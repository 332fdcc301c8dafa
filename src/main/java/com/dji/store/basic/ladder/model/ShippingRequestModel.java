/*
 * Holds the inputs for a shipping query: city, state, country, email, an optional coupon and a
 * list of product ids. It also nests two result types. ReturnModel adds one ShippingFeeEntity on
 * top of BaseModel, and ShippingFeeEntity carries a float total and an integer cent total. All
 * members are plain getters and setters with no validation, so any field may be null.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class ShippingRequestModel {

    private String city;
    private String country;
    private String coupon;
    private String email;
    private List<ProductIdEntity> products;
    private String state;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getEmail() {
        return email;
    }

    public List<ProductIdEntity> getProducts() {
        return products;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProducts(List<ProductIdEntity> products) {
        this.products = products;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * ReturnModel and ShippingFeeEntity are non-static inner classes. Each instance keeps a
     * reference to an enclosing ShippingRequestModel, so plain code must create them through an
     * outer instance.
     */
    public class ReturnModel extends BaseModel {
        private ShippingFeeEntity shipping_fee;

        public ShippingFeeEntity getShippingFee() {
            return shipping_fee;
        }

        public void setShippingFee(ShippingFeeEntity shipping_fee) {
            this.shipping_fee = shipping_fee;
        }
    }

    public class ShippingFeeEntity {

        /**
         * total and total_cents are set independently; nothing here derives one from the other or
         * checks that they agree.
         */
        private float total;
        private int total_cents;

        public float getTotal() {
            return total;
        }

        public int getTotalCents() {
            return total_cents;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public void setTotalCents(int total_cents) {
            this.total_cents = total_cents;
        }
    }
}
