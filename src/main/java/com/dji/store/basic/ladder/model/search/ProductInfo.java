/*
 * Mutable holder for one product's price, original price, sale flag and slug, all set by the
 * constructor and each replaceable through its own setter. Prices are long values, and the code
 * fixes no unit or scale for them, so callers must agree on one.
 */
package com.dji.store.basic.ladder.model.search;

public class ProductInfo {
    private long price;

    private long originalPrice;

    private boolean isOnSale;

    private String slug;

    public ProductInfo(long price, long originalPrice, boolean isOnSale, String slug) {
        this.price = price;
        this.originalPrice = originalPrice;
        this.isOnSale = isOnSale;
        this.slug = slug;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getPrice() {
        return price;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isOnSale() {
        return isOnSale;
    }

    public void setOnSale(boolean onSale) {
        isOnSale = onSale;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
