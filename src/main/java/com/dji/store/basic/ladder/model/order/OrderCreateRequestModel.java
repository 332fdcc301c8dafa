/*
 * Collects the fields of an order creation request: contact email, items and ext strings, address,
 * coupon code, invoice, credit, agreement and SMS-tracking flags, cart id, source, return URL and
 * shipping method. It extends CountryPostModel, so any fields declared there travel with each
 * instance. Accessors store and return values as given, with no validation. toString prints every
 * field of this class except shipping_method.
 */
package com.dji.store.basic.ladder.model.order;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CountryPostModel;
import com.dji.store.basic.ladder.model.InvoiceEntity;

public class OrderCreateRequestModel extends CountryPostModel {
    private String email;
    /**
     * Items are one String rather than a list, so any encoding of several items is left to the
     * caller.
     */
    private String items;
    private String ext;

    private AddressModel address;
    private String coupon;
    private InvoiceEntity invoice;
    /**
     * use_credit, agreement and track_with_sms default to false unless set.
     */
    private boolean use_credit;
    private boolean agreement;
    private boolean track_with_sms;
    private String cart_uuid;
    private String source;
    private String back_url;
    /**
     * Unlike the other fields, its accessors are named getShippingMethod and setShippingMethod
     * instead of repeating the underscore name. Anything that matches properties by accessor name
     * sees this one as shippingMethod.
     */
    private String shipping_method;

    public AddressModel getAddress() {
        return address;
    }

    public String getBack_url() {
        return back_url;
    }

    public String getCart_uuid() {
        return cart_uuid;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getEmail() {
        return email;
    }

    public String getExt() {
        return ext;
    }

    public InvoiceEntity getInvoice() {
        return invoice;
    }

    public String getItems() {
        return items;
    }

    public String getShippingMethod(){
        return shipping_method;
    }

    public String getSource() {
        return source;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public boolean isTrack_with_sms() {
        return track_with_sms;
    }

    public boolean isUse_credit() {
        return use_credit;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    public void setBack_url(String back_url) {
        this.back_url = back_url;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setInvoice(InvoiceEntity invoice) {
        this.invoice = invoice;
    }

    public void setItems(String items) {
        this.items = items;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setShippingMethod(String shippingMethod) {
        shipping_method = shippingMethod;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrack_with_sms(boolean track_with_sms) {
        this.track_with_sms = track_with_sms;
    }

    public void setUse_credit(boolean use_credit) {
        this.use_credit = use_credit;
    }

    @Override
    public String toString() {
        // shipping_method is left out of this text. Address and invoice appear through their own
        // toString, or as null when unset.
        return "OrderCreateRequestModel{" +
                "email='" + email + '\'' +
                ", items='" + items + '\'' +
                ", ext='" + ext + '\'' +
                ", address=" + address +
                ", coupon='" + coupon + '\'' +
                ", use_credit=" + use_credit +
                ", agreement=" + agreement +
                ", invoice=" + invoice +
                ", track_with_sms=" + track_with_sms +
                ", cart_uuid='" + cart_uuid + '\'' +
                ", source='" + source + '\'' +
                ", back_url='" + back_url + '\'' +
                '}';
    }

}
