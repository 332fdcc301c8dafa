/*
 * Holds the outcome of checking a coupon code: the discount it grants, its currency and symbol,
 * flags for free shipping and promotion joining, a message and any gifts. Field names match the
 * JSON keys in the sample block. It is pure data with no logic, and it is returned inside
 * CouponVerifyModel.CouponReturn.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

public class CouponEntity implements Serializable{

    /**
     * code : 20%OFF
     * currency : CNY
     * currency_symbol : ￥
     * discount : 20.0
     * discount_cents : 8558675
     * free_shipping : false
     * join_promotion : false
     * gifts : []
     * promotion_message : 20%折扣优惠券
     * subunit_to_unit : 100
     */

    private String code;
    private String currency;
    private String currency_symbol;
    /**
     * The discount is kept twice, as a double and as the integer discount_cents; nothing here
     * keeps the two consistent.
     */
    private double discount;
    /**
     * A plain int, so values are limited to about 2.1 billion; the sample shows 8558675.
     */
    private int discount_cents;
    private boolean free_shipping;
    private boolean join_promotion;
    private String promotion_message;
    private int subunit_to_unit;
    /**
     * Wildcard element type, so callers must check and cast each element themselves; the sample
     * shows an empty array.
     */
    private List<?> gifts;

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public double getDiscount() {
        return discount;
    }

    public int getDiscount_cents() {
        return discount_cents;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public boolean isJoin_promotion() {
        return join_promotion;
    }

    public List<?> getGifts() {
        return gifts;
    }

    public String getPromotion_message() {
        return promotion_message;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscount_cents(int discount_cents) {
        this.discount_cents = discount_cents;
    }

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public void setGifts(List<?> gifts) {
        this.gifts = gifts;
    }

    public void setJoin_promotion(boolean join_promotion) {
        this.join_promotion = join_promotion;
    }

    public void setPromotion_message(String promotion_message) {
        this.promotion_message = promotion_message;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }
}
