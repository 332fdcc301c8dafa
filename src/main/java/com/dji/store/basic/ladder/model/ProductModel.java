/*
 * Carries one store product as a plain Serializable bean of prices, text, status, cover and lists
 * of variants, bundle products and photos, with nested wrapper types for list and single-product
 * responses. Besides getters and setters, two methods derive values. covertToCartItem builds a
 * quantity-one ProductEntity entirely from the first variant. getSmall reads the small cover
 * version and falls back to an empty string. StatusEntity and PhotosEntity are Serializable as
 * well, since Java serialization of a ProductModel reaches them through its fields.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品实体
 */
public class ProductModel implements Serializable {

    private String box_content;
    private String corner_mark;
    private CoverEntity cover;
    private String currency;
    private String currency_symbol;
    private String faq;
    private FreeShippingEntity free_shipping;
    private int id;
    private double origin_price;
    private String overview;
    private double package_price;
    private double price;
    private String shipping_day;
    private String short_summary;
    private String slug;
    private ProductFeatureEntity star_feature;
    private StatusEntity status;
    /**
     * Stored as given; no method in this class uses it to scale price, origin_price or
     * package_price, which are kept as doubles.
     */
    private int subunit_to_unit;
    private String tech_specs;
    private String title;
    private String type;
    /**
     * variants supplies every value covertToCartItem copies, so that conversion needs at least one
     * entry here; bundle_products reuses the same VariantsEntity type.
     */
    private List<VariantsEntity> variants;
    private List<VariantsEntity> bundle_products;
    private List<PhotosEntity> photos;

    /**
     * Returns null for a null product. Otherwise every copied value (id, title, the three prices,
     * slug, currency data and cover) comes from variants.get(0) and never from the product's own
     * fields, and quantity starts at 1. A null or empty variants list makes get(0) throw
     * NullPointerException or IndexOutOfBoundsException instead of returning null, so callers must
     * check it first.
     */
    public static ProductEntity covertToCartItem(ProductModel productModel) {
        if (productModel == null) return null;
        ProductEntity productEntity=new ProductEntity();
        productEntity.setQuantity(1);
        productEntity.setId(productModel.getVariants().get(0).getId());
        productEntity.setTitle(productModel.getVariants().get(0).getTitle());
        productEntity.setPrice(productModel.getVariants().get(0).getPrice());
        productEntity.setOrigin_price(productModel.getVariants().get(0).getOrigin_price());
        productEntity.setPackage_price(productModel.getVariants().get(0).getPackage_price());
        productEntity.setSlug(productModel.getVariants().get(0).getSlug());
        productEntity.setCurrency(productModel.getVariants().get(0).getCurrency());
        productEntity.setCurrency_symbol(productModel.getVariants().get(0).getCurrency_symbol());
        productEntity.setSubunit_to_unit(productModel.getVariants().get(0).getSubunit_to_unit());
        productEntity.setCover(productModel.getVariants().get(0).getCover());
        return productEntity;
    }

    /**
     * Response wrapper that adds only a products list to whatever BaseModel holds; the list stays
     * null until set.
     */
    public static class ProductList extends BaseModel {
        private List<ProductModel> products;

        public List<ProductModel> getProducts() {
            return products;
        }

        public void setProducts(List<ProductModel> products) {
            this.products = products;
        }

    }

    public String getBox_content() {
        return box_content;
    }

    public void setBox_content(String box_content) {
        this.box_content = box_content;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public FreeShippingEntity getFree_shipping() {
        return free_shipping;
    }

    public void setFree_shipping(FreeShippingEntity free_shipping) {
        this.free_shipping = free_shipping;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public double getPackage_price() {
        return package_price;
    }

    public void setPackage_price(double package_price) {
        this.package_price = package_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShipping_day() {
        return shipping_day;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public String getShort_summary() {
        return short_summary;
    }

    public void setShort_summary(String short_summary) {
        this.short_summary = short_summary;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public ProductFeatureEntity getStar_feature() {
        return star_feature;
    }

    public void setStar_feature(ProductFeatureEntity star_feature) {
        this.star_feature = star_feature;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public String getTech_specs() {
        return tech_specs;
    }

    public void setTech_specs(String tech_specs) {
        this.tech_specs = tech_specs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public List<VariantsEntity> getVariants() {
        return variants;
    }

    public void setVariants(List<VariantsEntity> variants) {
        this.variants = variants;
    }

    public List<VariantsEntity> getBundle_products() {
        return bundle_products;
    }

    public void setBundle_products(List<VariantsEntity> bundle_products) {
        this.bundle_products = bundle_products;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    /**
     * Response wrapper holding one product; the field is named product while its accessors are
     * named getProductModel and setProductModel.
     */
    public static class ProductReturn extends BaseModel {
        private ProductModel product;

        public ProductModel getProductModel() {
            return product;
        }

        public void setProductModel(ProductModel productModel) {
            this.product = productModel;
        }
    }

    /**
     * Serializable so a photos list does not stop a ProductModel from being serialized; it just
     * stores the two strings given to its setters.
     */
    public static class PhotosEntity  implements Serializable{

        private String x1;
        private String x2;

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getX2() {
            return x2;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }
    }


    /**
     * Pair of code and text strings stored as given, with no check on the code value; Serializable
     * for the same reason as PhotosEntity.
     */
    public static class StatusEntity  implements Serializable{

        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Returns cover.getVersions().getSmall() only when both cover and its versions exist, and an
     * empty string when either is null; the small value itself is passed through unchanged, so it
     * may still be null.
     */
    public String getSmall(){
        if(cover!=null&&cover.getVersions()!=null){
            return cover.getVersions().getSmall();
        }
        return "";
    }

}
