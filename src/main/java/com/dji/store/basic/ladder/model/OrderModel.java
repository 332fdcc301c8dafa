/*
 * Describes one order: money amounts, status codes and their display names, items, shipment
 * records, addresses, invoice and payment data. @SerializedName gives Gson the JSON keys has_taxed
 * and expire_at for the fields taxable and expireAt. isPayConfirm and isPendingPay test status
 * against the constants at the top. Custom writeObject and readObject let Java serialization carry
 * payment_data, a Gson JsonObject, as JSON text after the default fields. The nested
 * OrderListReturn wraps a page of orders with paging counts, OrderReturn wraps a single order, and
 * ShipOrder and StatusGroupEntity are serializable parts of an order.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default serialization also writes items, gateway, shipping_address, user_choose_ship_service and
 * the other object fields, so each non-null one must be Serializable. payment_data alone is
 * handled by writeObject.
 */
public class OrderModel implements Serializable {

    /**
     * ORDER_STATUS_PENDING
     * The order state is pending and not paid.
     */
    public static final String ORDER_STATUS_PENDING = "pending";

    /**
     * Holds the same text, pending, as ORDER_STATUS_PENDING, so an equals test against either
     * constant gives the same answer.
     */
    public static final String ORDER_LIST_STATUS_PENDING = "pending";

    public static final String ORDER_LIST_STATUS_WAIT_SHIP = "wait_ship";
    public static final String ORDER_LIST_STATUS_SHIPPING = "shipping";

    /**
     * ORDER_STATUS_CONFIRM
     * The order has been paid.
     */
    public static final String ORDER_STATUS_CONFIRM = "payment_confirm";
    /**
     * isPayConfirm does not test these three status codes, because it matches only
     * payment_confirm. An order in finance_checking, for example, returns false there.
     */
    public static final String ORDER_STATUS_FINANCE_PENDING = "finance_pending";
    public static final String ORDER_STATUS_FINANCE_CHECK = "finance_checking";
    public static final String ORDER_STATUS_PAID_PENDING = "paid_pending";


    /**
     * These are values for show_status, which is a separate field from status. isPendingPay
     * compares status, so an order whose show_status is payment_pending but whose status differs
     * returns false.
     */
    public static final String ORDER_SHOW_STATUS_CANCELED = "canceled";
    public static final String ORDER_SHOW_STATUS_PENDING = "payment_pending";


    /**
     * can_make_visit_appointment
     */

    private boolean can_make_visit_appointment;

    /**
     * coupon
     */
    private String coupon;

    /**
     * created_at
     */
    private String created_at;

    /**
     * credit_discount
     */
    private double credit_discount;

    /**
     * currency
     */
    private String currency;

    /**
     * currency_symbol
     */
    private String currency_symbol;

    /**
     * discount
     */
    private double discount;

    /**
     * A stored flag with no link to status. isCancelable returns it as set and does not look at
     * the status constants.
     */
    private boolean cancelable;
    /**
     * items
     */
    private ArrayList<ProductEntity> items;

    /**
     * number
     */
    private String number;

    /**
     * payment_data
     */
    private JsonObject payment_data;

    /**
     * payment_state
     */
    private String financial_status;

    /**
     * Each *_name field next to a status code holds its display text. Nothing here derives one
     * from the other, so setting status leaves status_name unchanged.
     */
    private String financial_status_name;

    /**
     * gateway
     */
    private PayModel gateway;

    /**
     * Shipment records for this order, stored by reference and null when never set.
     */
    private ArrayList<ShipOrder> ship_orders;

    /**
     * shipping_fee
     */
    private double shipping_fee;

    /**
     * shipping_address
     */
    private AddressModel shipping_address;

    /**
     * invoice_attributes
     */
    private InvoiceEntity invoice_attributes;
    /**
     * shipping_country
     */
    private String shipping_country;

    /**
     * user_choose_ship_service
     */
    private ShippingModel user_choose_ship_service;

    /**
     * shipping_day
     */
    private String shipping_day;

    /**
     * shipping_state
     */
    private String shipping_status;
    private String shipping_status_name;

    /**
     * status_name
     * order state
     */
    private String status;
    private String status_name;

    /**
     * subtotal
     */
    private double subtotal;

    /**
     * subunit_to_unit
     */
    private int subunit_to_unit;

    /**
     * tax_cents
     */
    private int tax_cents;
    /**
     * refundable
     */
    private boolean refundable;

    /**
     * total
     */
    private double total;

    /**
     * total_cents
     */
    private int total_cents;

    /**
     * tracking_url
     */
    private String tracking_url;

    /**
     * track_no
     */
    private String track_no;

    /**
     * has_taxed
     */
    @SerializedName("has_taxed")
    private boolean taxable;

    /**
     * tips
     */
    private List<String> tips;

    /**
     * pay_redirect_url
     */
    private String pay_redirect_url;

    /**
     * order_uuid
     */
    private String uuid;

    /**
     * expire_at
     */
    @SerializedName("expire_at")
    private String expireAt;
    /**
     * show_status and show_status_name sit beside status and status_name. Each pair is set
     * separately, and the helper methods below read only status.
     */
    private String show_status;
    private String show_status_name;

    /**
     * status_group
     */
    private ArrayList<StatusGroupEntity> status_group;

    public boolean isCan_make_visit_appointment() {
        return can_make_visit_appointment;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCreated_at() {
        return created_at;
    }

    public double getCredit_discount() {
        return credit_discount;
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

    public String getExpireAt() {
        return expireAt;
    }

    public String getFinancial_status() {
        return financial_status;
    }

    public String getFinancial_status_name() {
        return financial_status_name;
    }

    public PayModel getGateway() {
        return gateway;
    }

    public InvoiceEntity getInvoice_attributes() {
        return invoice_attributes;
    }

    public ArrayList<ProductEntity> getItems() {
        return items;
    }

    public String getNumber() {
        return number;
    }

    public String getPay_redirect_url() {
        return pay_redirect_url;
    }

    /**
     * Returns the live JsonObject, not a copy, so changes made through it alter this order's
     * payment_data.
     */
    public JsonObject getPayment_data() {
        return payment_data;
    }

    public ArrayList<ShipOrder> getShip_orders() {
        return ship_orders;
    }

    public AddressModel getShipping_address() {
        return shipping_address;
    }

    public String getShipping_country() {
        return shipping_country;
    }

    public String getShipping_day() {
        return shipping_day;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getShipping_status_name() {
        return shipping_status_name;
    }

    public String getShow_status() {
        return show_status;
    }

    public String getShow_status_name() {
        return show_status_name;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<StatusGroupEntity> getStatus_group() {
        return status_group;
    }

    public String getStatus_name() {
        return status_name;
    }

    public double getSubtotal() {
        return subtotal;
    }

    /**
     * subunit_to_unit is stored as given. No method here divides total_cents by it, so total and
     * total_cents stay in step only if whoever fills them keeps them so.
     */
    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public int getTax_cents() {
        return tax_cents;
    }

    public List<String> getTips() {
        return tips;
    }

    public double getTotal() {
        return total;
    }

    public int getTotal_cents() {
        return total_cents;
    }

    public String getTrack_no() {
        return track_no;
    }

    public String getTracking_url() {
        return tracking_url;
    }

    public ShippingModel getUser_choose_ship_service() {
        return user_choose_ship_service;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Calls equals on the constant with status as the argument, so a null status gives false
     * rather than a NullPointerException. Only the exact text payment_confirm gives true, and
     * paid_pending, for example, gives false.
     */
    public boolean isPayConfirm() {
        if (ORDER_STATUS_CONFIRM.equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * Same test for pending, and case matters, so Pending returns false.
     */
    public boolean isPendingPay() {
        if (ORDER_STATUS_PENDING.equals(status)) {
            return true;
        }
        return false;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setCan_make_visit_appointment(boolean can_make_visit_appointment) {
        this.can_make_visit_appointment = can_make_visit_appointment;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCredit_discount(double credit_discount) {
        this.credit_discount = credit_discount;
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

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public void setFinancial_status(String financial_status) {
        this.financial_status = financial_status;
    }

    public void setFinancial_status_name(String financial_status_name) {
        this.financial_status_name = financial_status_name;
    }

    public void setGateway(PayModel gateway) {
        this.gateway = gateway;
    }

    public void setInvoice_attributes(InvoiceEntity invoice_attributes) {
        this.invoice_attributes = invoice_attributes;
    }

    public void setItems(ArrayList<ProductEntity> items) {
        this.items = items;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPay_redirect_url(String pay_redirect_url) {
        this.pay_redirect_url = pay_redirect_url;
    }

    /**
     * Kept by reference. writeObject stores it as text, so after a round trip through Java
     * serialization the restored order holds a new JsonObject parsed from that text.
     */
    public void setPayment_data(JsonObject payment_data) {
        this.payment_data = payment_data;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public void setShip_orders(ArrayList<ShipOrder> ship_orders) {
        this.ship_orders = ship_orders;
    }

    public void setShipping_address(AddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setShipping_country(String shipping_country) {
        this.shipping_country = shipping_country;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public void setShipping_status_name(String shipping_status_name) {
        this.shipping_status_name = shipping_status_name;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setShow_status_name(String show_status_name) {
        this.show_status_name = show_status_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_group(ArrayList<StatusGroupEntity> status_group) {
        this.status_group = status_group;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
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

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTotal_cents(int total_cents) {
        this.total_cents = total_cents;
    }

    public void setTrack_no(String track_no) {
        this.track_no = track_no;
    }

    public void setTracking_url(String tracking_url) {
        this.tracking_url = tracking_url;
    }

    public void setUser_choose_ship_service(ShippingModel user_choose_ship_service) {
        this.user_choose_ship_service = user_choose_ship_service;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * payment_data is set to null during defaultWriteObject, so the default pass writes null in
     * its slot instead of the JsonObject. The finally block puts it back even if writing throws,
     * so this live object is never left with null. The JSON text, or null, is then written as one
     * extra object after the default fields. For example, {"id":1} is written as that string.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonObject data = payment_data;
        payment_data = null;
        try {
            out.defaultWriteObject();
        } finally {
            payment_data = data;
        }
        // If defaultWriteObject throws, this line is never reached and the stream holds no payment
        // text.
        out.writeObject(data == null ? null : data.toString());
    }

    /**
     * Reads in the same order that writeObject wrote: the default fields first, then the optional
     * text. When no object follows the default fields, in.readObject throws OptionalDataException,
     * which is caught and leaves data null. The cast expects the String that writeObject stored.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String data = null;
        try {
            data = (String) in.readObject();
        } catch (OptionalDataException e) {
            // streams written without payment data text
        }
        // Runs after both the found-text and caught-exception paths, so payment_data is always
        // assigned here, and is null when no text was read. A non-null string is parsed by a new
        // Gson into a JsonObject.
        payment_data = data == null ? null : new Gson().fromJson(data, JsonObject.class);
    }

    /**
     * One step of the order's status display: a text label and whether it is active. It is
     * Serializable so it can travel inside OrderModel's default serialization.
     */
    public static class StatusGroupEntity implements Serializable {

        /**
         * active
         */
        private boolean active;

        /**
         * text
         */
        private String text;

        public boolean getActive() {
            return active;
        }

        public String getText() {
            return text;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * 订单列表对象
     */
    public static class OrderListReturn extends BaseModel {
        /**
         * One page of orders plus counters. page, per_page and total_pages describe the paging,
         * and the four *_orders counts are stored as given.
         */
        private List<OrderModel> orders;
        private int orders_count;
        private int page;
        private int pending_orders;
        private int per_page;
        private int shipping_orders;
        private int success_orders;
        private int wait_ship_orders;
        private int total_pages;

        public List<OrderModel> getOrders() {
            return orders;
        }

        public int getOrders_count() {
            return orders_count;
        }

        public int getPage() {
            return page;
        }

        public int getPending_orders() {
            return pending_orders;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getShipping_orders() {
            return shipping_orders;
        }

        public int getSuccess_orders() {
            return success_orders;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public int getWait_ship_orders() {
            return wait_ship_orders;
        }

        /**
         * Judges whether another page follows from the size of this page alone. With per_page 20,
         * 20 orders give true and 13 give false. A null list gives false. page and total_pages are
         * not consulted, and with per_page 0 any non-null list, even an empty one, gives true.
         */
        public boolean isHas_more() {
            if (orders == null) {
                return false;
            }
            return orders.size() >= per_page;
        }

        public void setOrders(List<OrderModel> orders) {
            this.orders = orders;
        }

        public void setOrders_count(int orders_count) {
            this.orders_count = orders_count;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPending_orders(int pending_orders) {
            this.pending_orders = pending_orders;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setShipping_orders(int shipping_orders) {
            this.shipping_orders = shipping_orders;
        }

        public void setSuccess_orders(int success_orders) {
            this.success_orders = success_orders;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public void setWait_ship_orders(int wait_ship_orders) {
            this.wait_ship_orders = wait_ship_orders;
        }


    }

    /**
     * Wraps a single order, held by reference, which may be null.
     */
    public static class OrderReturn extends BaseModel {
        private OrderModel order;

        public OrderModel getOrder() {
            return order;
        }

        public void setOrder(OrderModel order) {
            this.order = order;
        }
    }

    /**
     * One shipment of an order, with company, status code and name, tracking number and link. It
     * is Serializable so ship_orders can pass through OrderModel's default serialization.
     */
    public static class ShipOrder implements Serializable {
        private String company;
        private String status;
        private String status_name;
        private String track_no;
        private String tracking_url;

        /**
         * Getters return the stored strings, which are null until set.
         */
        public String getCompany() {
            return company;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getTrack_no() {
            return track_no;
        }

        public String getTracking_url() {
            return tracking_url;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setTrack_no(String track_no) {
            this.track_no = track_no;
        }

        public void setTracking_url(String tracking_url) {
            this.tracking_url = tracking_url;
        }
    }
}
