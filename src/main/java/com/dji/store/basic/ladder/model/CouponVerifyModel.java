/*
 * Request body for verifying a coupon, holding an email, a country and the products in the order.
 * The nested CouponReturn is the matching response and carries the resulting CouponEntity under
 * the key coupon.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class CouponVerifyModel {


    /**
     * country : AT
     * products : [{"id":25,"qty":1}]
     */

    private String email;
    private String country;
    /**
     * Each entry pairs a product id with a quantity, as in the sample [{"id":25,"qty":1}].
     */
    private List<ProductIdEntity> products;

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public List<ProductIdEntity> getProducts() {
        return products;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProducts(List<ProductIdEntity> products) {
        this.products = products;
    }

    public static class CouponReturn extends BaseModel  {

        private CouponEntity coupon ;

        /**
         * The accessors are named for CouponEntity, but the field itself is named coupon.
         * Field-based serializers such as Gson use that field name, so renaming the field changes
         * the key.
         */
        public CouponEntity getCouponEntity() {
            return coupon;
        }

        public void setCouponEntity(CouponEntity couponEntity) {
            this.coupon = couponEntity;
        }
    }
}
