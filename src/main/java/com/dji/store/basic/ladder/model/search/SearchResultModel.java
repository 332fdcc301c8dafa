/*
 * Mutable bean for a single search hit, built through the implicit no-argument constructor and
 * filled field by field with setters. Every String field stays null and both flags stay false
 * until set. Unlike ProductInfo, prices here are strings, so any numeric use needs parsing by the
 * caller.
 */
package com.dji.store.basic.ladder.model.search;

public class SearchResultModel {
    private String coverImage;

    /**
     * ean, isSale, title and url are protected, so a subclass in any package can read and write
     * them directly without the setters.
     */
    protected String ean;

    private String highLight;

    private String id;

    private String image;

    /**
     * isDiscount and isSale are separate flags, and no code here derives either one from the other
     * or from the two price strings.
     */
    private boolean isDiscount;

    protected boolean isSale;

    /**
     * Stored as given, with no parsing or format check.
     */
    private String originalPrice;

    private String price;

    private String slug;

    private String subscribe;

    protected String title;

    protected String url;

    public String getCoverImage() {
        return coverImage;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isSale() {
        return isSale;
    }

    public String getEan() {
        return ean;
    }

    public String getHighLight() {
        return highLight;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale(boolean sale) {
        isSale = sale;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
