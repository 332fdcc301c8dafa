/*
 * Holds an order preview: one OrderBean with the currency, integer-cent amounts for total,
 * subtotal, shipping, tax, coupon and credit discounts and the maximum usable credit, three lists
 * of tip strings and a tax flag. Gson maps the JSON key has_taxed onto the taxable field. The
 * other fields carry no annotation, so under default naming their JSON keys equal the field names.
 * toString nests OrderBean's own toString, so the whole order prints as one line.
 */
package com.dji.store.basic.ladder.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviewResponseModel {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "PreviewResponseModel{" +
                "order=" + order +
                '}';
    }

    /**
     * Amounts are stored exactly as received. The class never computes the total from its parts or
     * checks that they add up.
     */
    public static class OrderBean {

        private String currency;
        /**
         * All amounts are int cents. For example, 1999 means 19.99 in a currency whose subunit is
         * one hundredth, and an int holds at most 2147483647 cents.
         */
        private int total_cents;
        private int subtotal_cents;
        private int shipping_fee_cents;
        private int tax_cents;
        private int coupon_discount_cents;
        private int credit_discount_cents;
        /**
         * Kept as its own value. Nothing here limits credit_discount_cents to it.
         */
        private int max_use_credit_cents;
        /**
         * The three tip lists stay null when the response leaves them out, since Gson leaves
         * absent fields at their default.
         */
        private List<String> coupon_discount_tips;
        private List<String> tips;
        private List<String> sales_tax_tips;
        /**
         * The Java name differs from the JSON key. Renaming the field keeps the mapping, but
         * changing the annotation value breaks it.
         */
        @SerializedName("has_taxed")
        private boolean taxable;

        public int getCoupon_discount_cents() {
            return coupon_discount_cents;
        }

        public List<String> getCoupon_discount_tips() {
            return coupon_discount_tips;
        }

        public int getCredit_discount_cents() {
            return credit_discount_cents;
        }

        public String getCurrency() {
            return currency;
        }

        public int getMax_use_credit_cents() {
            return max_use_credit_cents;
        }

        public List<String> getSales_tax_tips() {
            return sales_tax_tips;
        }

        public int getShipping_fee_cents() {
            return shipping_fee_cents;
        }

        public int getSubtotal_cents() {
            return subtotal_cents;
        }

        public int getTax_cents() {
            return tax_cents;
        }

        public List<String> getTips() {
            return tips;
        }

        public int getTotal_cents() {
            return total_cents;
        }

        /**
         * Reads the value bound from has_taxed. It is false when the key is absent.
         */
        public boolean isTaxable() {
            return taxable;
        }

        public void setCoupon_discount_cents(int coupon_discount_cents) {
            this.coupon_discount_cents = coupon_discount_cents;
        }

        public void setCoupon_discount_tips(List<String> coupon_discount_tips) {
            this.coupon_discount_tips = coupon_discount_tips;
        }

        public void setCredit_discount_cents(int credit_discount_cents) {
            this.credit_discount_cents = credit_discount_cents;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setMax_use_credit_cents(int max_use_credit_cents) {
            this.max_use_credit_cents = max_use_credit_cents;
        }

        public void setSales_tax_tips(List<String> sales_tax_tips) {
            this.sales_tax_tips = sales_tax_tips;
        }

        public void setShipping_fee_cents(int shipping_fee_cents) {
            this.shipping_fee_cents = shipping_fee_cents;
        }

        public void setSubtotal_cents(int subtotal_cents) {
            this.subtotal_cents = subtotal_cents;
        }

        public void setTax_cents(int tax_cents) {
            this.tax_cents = tax_cents;
        }

        public void setTaxable(boolean taxable) {
            this.taxable = taxable;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setTotal_cents(int total_cents) {
            this.total_cents = total_cents;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, for example [a, b], or as null when unset.
            return "OrderBean{" +
                    "currency='" + currency + '\'' +
                    ", total_cents=" + total_cents +
                    ", subtotal_cents=" + subtotal_cents +
                    ", shipping_fee_cents=" + shipping_fee_cents +
                    ", tax_cents=" + tax_cents +
                    ", coupon_discount_cents=" + coupon_discount_cents +
                    ", credit_discount_cents=" + credit_discount_cents +
                    ", max_use_credit_cents=" + max_use_credit_cents +
                    ", coupon_discount_tips=" + coupon_discount_tips +
                    ", tips=" + tips +
                    ", sales_tax_tips=" + sales_tax_tips +
                    ", taxable=" + taxable +
                    '}';
        }
    }
}
