/*
 * Describes one shop item with its variant, quantity, sale status, prices in cents, cover,
 * optional child items, binding to another item, expiry timestamps and recommendation text. All
 * fields are public and mutable and are read and written directly. equals and hashCode compare
 * every field, including the selection flag and both timestamps. Two objects for the same item
 * therefore stop being equal once one is selected or gets a new server time.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class Commodity {

    /**
     * Possible values for sale_statue, compared as plain strings.
     */
    public static final String STATUS_ON_SALE = "on_sale";
    public static final String STATUS_OUT_OF_STOCK = "out_of_stock";
    public static final String STATUS_NOT_SALE = "not_sale";

    public int item_id;
    public boolean selected;
    public int variant_id;
    public int quantity;
    public String sale_statue;
    public String slug;

    public String title;
    public String url;

    public String ean;
    public int price_cents;// 单位为分

    // 原价，单位为分
    public int original_price_cents;

    public String cover;

    public boolean need_filter;
    public List<Integer> range;

    public String text;
    /**
     * Nested items of the same type; equals and hashCode recurse into them through List.equals and
     * List.hashCode.
     */
    public List<Commodity> child;

    // 绑定信息
    public String binding_type;
    public int binding_item_id;// 购物车添加的item id
    public String binding_ean;// 绑定商品的ean

    /**
     * Explicitly false, which is also the Java default for a boolean field.
     */
    public boolean is_expired = false;
    public long expired_timestamp;    // 时间戳
    public long server_current_timestamp;

    /**
     * Primitive fields are checked first, then reference fields. The method returns at the first
     * field that differs, so the result is true only when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a getClass check, so an instance of a subclass can equal a
        // plain Commodity.
        if (!(o instanceof Commodity)) return false;

        Commodity commodity = (Commodity) o;

        if (item_id != commodity.item_id) return false;
        if (selected != commodity.selected) return false;
        if (variant_id != commodity.variant_id) return false;
        if (quantity != commodity.quantity) return false;
        if (price_cents != commodity.price_cents) return false;
        if (original_price_cents != commodity.original_price_cents) return false;
        if (need_filter != commodity.need_filter) return false;
        if (binding_item_id != commodity.binding_item_id) return false;
        if (is_expired != commodity.is_expired) return false;
        if (expired_timestamp != commodity.expired_timestamp) return false;
        if (server_current_timestamp != commodity.server_current_timestamp) return false;
        // Null-safe comparison: two nulls match, but null against any value does not.
        if (ean != null ? !ean.equals(commodity.ean) : commodity.ean != null) return false;
        if (sale_statue != null ? !sale_statue.equals(commodity.sale_statue) : commodity.sale_statue != null)
            return false;
        if (slug != null ? !slug.equals(commodity.slug) : commodity.slug != null) return false;
        if (title != null ? !title.equals(commodity.title) : commodity.title != null) return false;
        if (url != null ? !url.equals(commodity.url) : commodity.url != null) return false;
        if (cover != null ? !cover.equals(commodity.cover) : commodity.cover != null) return false;
        if (range != null ? !range.equals(commodity.range) : commodity.range != null) return false;
        if (text != null ? !text.equals(commodity.text) : commodity.text != null) return false;
        if (child != null ? !child.equals(commodity.child) : commodity.child != null) return false;
        if (binding_type != null ? !binding_type.equals(commodity.binding_type) : commodity.binding_type != null)
            return false;
        if (binding_ean != null ? !binding_ean.equals(commodity.binding_ean) : commodity.binding_ean != null)
            return false;
        return recommended_text != null ? recommended_text.equals(commodity.recommended_text) : commodity.recommended_text == null;

    }

    /**
     * Standard fold with multiplier 31 over the same fields that equals compares, so equal objects
     * give equal hashes. Changing any field after the object is stored in a HashSet or used as a
     * HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        int result = item_id;
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (ean != null ? ean.hashCode() : 0);
        result = 31 * result + variant_id;
        result = 31 * result + quantity;
        result = 31 * result + (sale_statue != null ? sale_statue.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + price_cents;
        result = 31 * result + original_price_cents;
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (need_filter ? 1 : 0);
        result = 31 * result + (range != null ? range.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (child != null ? child.hashCode() : 0);
        result = 31 * result + binding_item_id;
        result = 31 * result + (binding_type != null ? binding_type.hashCode() : 0);
        result = 31 * result + (binding_ean != null ? binding_ean.hashCode() : 0);
        result = 31 * result + (is_expired ? 1 : 0);
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, the
        // same way Long.hashCode does.
        result = 31 * result + (int) (expired_timestamp ^ (expired_timestamp >>> 32));
        result = 31 * result + (int) (server_current_timestamp ^ (server_current_timestamp >>> 32));
        result = 31 * result + (recommended_text != null ? recommended_text.hashCode() : 0);
        return result;
    }

    // 推荐语
    public String recommended_text;
}
