/*
 * Holds a currency code and the order amount, in cents, at which shipping becomes free for that
 * currency.
 */
package com.dji.store.basic.ladder.model;

public class CartFreeShippingModel {

    private String currency; // 货币单位
    private int shipping_free_amount_cents; // 免运费价格（单位：分）

    public String getCurrency() {
        return currency;
    }

    public int getShipping_free_amount_cents() {
        return shipping_free_amount_cents;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShipping_free_amount_cents(int shipping_free_amount_cents) {
        this.shipping_free_amount_cents = shipping_free_amount_cents;
    }

    @Override
    public String toString() {
        // Renders both fields on one line. For example, currency "USD" with 9900 gives "currency:
        // USD shipping_free_amount_cents: 9900".
        return "currency: " + getCurrency() + " shipping_free_amount_cents: " + getShipping_free_amount_cents();
    }
}
