/*
 * Carries the inputs for an order preview: items and ext strings, address, coupon code, credit
 * flag, invoice and shipping method, plus whatever CountryPostModel adds. It holds the same order
 * fields as the create request, without email, agreement, SMS tracking, cart id, source and return
 * URL. Accessors only store and return values.
 */
package com.dji.store.basic.ladder.model.order;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CountryPostModel;
import com.dji.store.basic.ladder.model.InvoiceEntity;

public class PreviewRequestModel extends CountryPostModel {
    private String items;
    private String ext;
    private AddressModel address;
    private String coupon;
    /**
     * Defaults to false until set.
     */
    private boolean use_credit;
    private InvoiceEntity invoice;
    /**
     * The accessors use camel-case names (getShippingMethod and setShippingMethod), not the
     * underscore form the other fields use.
     */
    private String shipping_method;

    public AddressModel getAddress() {
        return address;
    }

    public String getCoupon() {
        return coupon;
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

    public boolean isUse_credit() {
        return use_credit;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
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

    public void setShippingMethod(String shippingMethod) {
        shipping_method = shippingMethod;
    }

    public void setUse_credit(boolean use_credit) {
        this.use_credit = use_credit;
    }

    @Override
    public String toString() {
        // shipping_method is omitted here. items is printed without the quotes that the other
        // strings get.
        return "PreviewRequestModel{" +
                "items=" + items +
                ", ext='" + ext + '\'' +
                ", address=" + address +
                ", coupon='" + coupon + '\'' +
                ", use_credit=" + use_credit +
                ", invoice=" + invoice+
                '}';
    }
}
