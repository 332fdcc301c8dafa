/*
 * A product line item that holds identity fields (id, slug, ean, varaint_id), display fields
 * (title, cover, url, shipping_day), prices as both decimal amounts and integer cents, currency
 * information, binding and package data, quantity, a range list and a chosen flag. No method
 * derives one value from another. Whoever sets the decimal and cents prices must keep them
 * consistent, and getCurrency is the only getter with a fallback. CompareListReturn and
 * ProductListReturn wrap lists of these items for responses that extend BaseModel.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

public class ProductEntity implements Serializable {

    /**
     * id : 1581691878
     * title : Disco
     * price : 968.52
     * currency : USD
     * subunit_to_unit : 1
     * slug : n322201430434
     * shipping_day : 3天后
     * source : GOOD_ICC
     * range : [14,15,17]
     * ean : 6941565902618
     * binding_type : pack
     * binding_variant_id : 1551042008
     * origin_price : 1050
     * origin_price_cents : 105000
     * price_cents : 96852
     * package_price : 268
     * package_price_cents : 6700
     * total : 2011.52
     * varaint_id : 1551042008
     * quantity : 1
     * isChosen : true
     */

    private String id;
    private String title;
    private String currency;
    /**
     * The decimal fields are doubles, which cannot represent every cent amount exactly; the
     * *_cents ints are exact, but they overflow above 2,147,483,647 cents.
     */
    private double price;
    /**
     * Stored and returned as given; no getter here applies it to price or price_cents.
     */
    private int subunit_to_unit;
    private String slug;
    private String shipping_day;
    private CoverEntity cover;
    private String url;
    private String source;
    private String ean;
    private String binding_type;
    private int binding_variant_id;
    private double origin_price;
    private int origin_price_cents;
    private int price_cents;
    private double package_price;
    private int package_price_cents;
    private double total;
    /**
     * varaint_id is a String, while binding_variant_id is an int, so the two must not be compared
     * directly.
     */
    private String varaint_id;
    private int quantity;
    private boolean isChosen;
    /**
     * May be null if never set; getRange returns the stored list itself, so changes a caller makes
     * to it show up in this object.
     */
    private List<Integer> range;
    private String currency_name;
    private String currency_symbol;

    public String getBinding_type() {
        return binding_type;
    }

    public int getBinding_variant_id() {
        return binding_variant_id;
    }

    public CoverEntity getCover() {
        return cover;
    }

    /**
     * When currency is blank according to StringUtils.isBlank, currency_name is returned instead.
     * Example: currency "" and currency_name "USD" gives "USD". If both are blank, currency_name
     * is returned as is, possibly null.
     */
    public String getCurrency() {
        return StringUtils.isBlank(currency) ? currency_name : currency;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getEan() {
        return ean;
    }


    public String getId() {
        return id;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public int getOrigin_price_cents() {
        return origin_price_cents;
    }

    public double getPackage_price() {
        return package_price;
    }

    public int getPackage_price_cents() {
        return package_price_cents;
    }

    public double getPrice() {
        return price;
    }

    public int getPrice_cents() {
        return price_cents;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Integer> getRange() {
        return range;
    }

    /**
     * The only getter for shipping_day; both setShippingDay and setShipping_day write to the same
     * field.
     */
    public String getShippingDay() {
        return shipping_day;
    }

    public String getSlug() {
        return slug;
    }

    public String getSource() {
        return source;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public String getTitle() {
        return title;
    }

    public double getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public String getVaraint_id() {
        return varaint_id;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setBinding_type(String binding_type) {
        this.binding_type = binding_type;
    }

    public void setBinding_variant_id(int binding_variant_id) {
        this.binding_variant_id = binding_variant_id;
    }

    /**
     * The field is named isChosen, while the accessors are isChosen() and setChosen().
     */
    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public void setOrigin_price_cents(int origin_price_cents) {
        this.origin_price_cents = origin_price_cents;
    }

    public void setPackage_price(double package_price) {
        this.package_price = package_price;
    }

    public void setPackage_price_cents(int package_price_cents) {
        this.package_price_cents = package_price_cents;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_cents(int price_cents) {
        this.price_cents = price_cents;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRange(List<Integer> range) {
        this.range = range;
    }

    public void setShippingDay(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVaraint_id(String varaint_id) {
        this.varaint_id = varaint_id;
    }

    /**
     * The three lists are independent, and any of them may be null when the response lacks it.
     */
    public static class CompareListReturn extends BaseModel {
        private List<ProductEntity> hot;
        private List<ProductEntity> all;
        private List<ProductEntity> products;

        public List<ProductEntity> getAll() {
            return all;
        }

        public List<ProductEntity> getHot() {
            return hot;
        }

        public List<ProductEntity> getProducts() {
            return products;
        }

        public void setAll(List<ProductEntity> all) {
            this.all = all;
        }

        public void setHot(List<ProductEntity> hot) {
            this.hot = hot;
        }

        public void setProducts(List<ProductEntity> products) {
            this.products = products;
        }
    }

    public static class ProductListReturn extends BaseModel {
        private List<ProductEntity> products;

        public List<ProductEntity> getProducts() {
            return products;
        }

        public void setProducts(List<ProductEntity> products) {
            this.products = products;
        }
    }
}
