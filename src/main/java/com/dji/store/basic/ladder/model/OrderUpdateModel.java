/*
 * A mutable holder for an order update: an email, a payment data string, a with_wxpay_sign string
 * and a nested OrderEntity. The OrderEntity carries the chosen gateway, a paid value, two
 * authorization strings and a shipping address. Neither class has logic, so values reach and leave
 * the object only through the setters and getters, exactly as stored.
 */
package com.dji.store.basic.ladder.model;

public class OrderUpdateModel {

    /**
     * Stored as a String, not a boolean, so callers pass whatever text form the receiver expects;
     * it has a setter but no getter.
     */
    private String with_wxpay_sign;
    private String email;
    private OrderEntity order;
    private String payment_data;

    public String getEmail() {
        return email;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public String getPayment_data() {
        return payment_data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setPayment_data(String payment_data) {
        this.payment_data = payment_data;
    }

    public void setWith_wxpay_sign(String with_wxpay_sign) {
        this.with_wxpay_sign = with_wxpay_sign;
    }

    /**
     * Nested order payload; every field may stay null until its setter is called.
     */
    public static class OrderEntity {

        private AddressModel shipping_address_attributes;
        private String gateway;
        /**
         * The paid state is kept as text rather than a boolean, so compare it by string value.
         */
        private String paid;
        private String paypal_auth_code;
        private String paypal_metadata_id;

        public String getGateway() {
            return gateway;
        }

        public String getPaid() {
            return paid;
        }

        public String getPaypal_auth_code() {
            return paypal_auth_code;
        }

        public String getPaypal_metadata_id() {
            return paypal_metadata_id;
        }

        public AddressModel getShipping_address_attributes() {
            return shipping_address_attributes;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public void setPaypal_auth_code(String paypal_auth_code) {
            this.paypal_auth_code = paypal_auth_code;
        }

        public void setPaypal_metadata_id(String paypal_metadata_id) {
            this.paypal_metadata_id = paypal_metadata_id;
        }

        public void setShipping_address_attributes(AddressModel shipping_address_attributes) {
            this.shipping_address_attributes = shipping_address_attributes;
        }
    }
}
