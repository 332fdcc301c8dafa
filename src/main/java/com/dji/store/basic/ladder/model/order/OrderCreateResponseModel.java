package com.dji.store.basic.ladder.model.order;

/**
 * The answer to placing an order: the order as the server keeps it. Gson fills the fields by name.
 */
public class OrderCreateResponseModel {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String uuid;
        private String number;
        private int total_cents;
        private String pay_redirect_url;
        private boolean paid;

        public String getUuid() {
            return uuid;
        }

        public String getNumber() {
            return number;
        }

        public int getTotal_cents() {
            return total_cents;
        }

        public String getPay_redirect_url() {
            return pay_redirect_url;
        }

        public boolean isPaid() {
            return paid;
        }
    }
}
