/*
 * Holds a subtotal in cents, a currency, a currency symbol and a list of variants, and turns the
 * variants into other model types. parseToCartAddResponseItem keeps only slug and quantity from
 * each variant. parseToProduct builds a full ProductEntity with prices, price text for the current
 * country, title, link and cover sizes. Both methods walk variants in order and return a new list
 * of the same length; neither reads subtotal_cents.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.PriceFormatter;

public class CommodityV2 {
    public long subtotal_cents;
    public String currency;
    public String currency_symbol;
    public List<Variant> variants;

    /**
     * variants must not be null, because the for-each loop dereferences it; an empty list gives an
     * empty result.
     */
    public List<CartAddResponseModel.Item> parseToCartAddResponseItem() {
        List<CartAddResponseModel.Item> items = new ArrayList<>();
        for (Variant v : this.variants) {
            CartAddResponseModel.Item item = new CartAddResponseModel.Item();
            item.setSlug(v.slug);
            item.setQuantity(v.qty);
            items.add(item);
        }
        return items;
    }

    public List<ProductEntity> parseToProduct() {
        List<ProductEntity> productEntities = new ArrayList<>();
        for (Variant v : this.variants) {
            ProductEntity productEntity = new ProductEntity();
            // The variant id is stored twice, as the product id and as the variant id, both as
            // strings.
            productEntity.setId(String.valueOf(v.id));
            productEntity.setCurrency(currency);
            productEntity.setCurrency_symbol(currency_symbol);
            // The display name falls back to the currency field when the symbol is null or empty;
            // e.g. symbol "" with currency "USD" gives "USD".
            productEntity.setCurrency_name(TextUtils.isEmpty(currency_symbol) ? currency : currency_symbol);

            // The long cent values are cast to int for the entity's numeric price fields.
            productEntity.setOrigin_price_cents((int) v.original_price_cents);
            productEntity.setPrice_cents((int) v.price_cents);
            // Price text is built from the long cents and from whatever country LocationHelper
            // reports at call time, so calling again after a location change can give different
            // text.
            productEntity.setOrigin_price(PriceFormatter.formatCents(v.original_price_cents, LocationHelper.getInstance().getCurrentCountry()));
            productEntity.setPrice(PriceFormatter.formatCents(v.price_cents, LocationHelper.getInstance().getCurrentCountry()));

            productEntity.setQuantity(v.qty);
            productEntity.setTitle(v.title);
            productEntity.setSlug(v.slug);
            productEntity.setVaraint_id(String.valueOf(v.id));
            productEntity.setUrl(v.url);

            // Every variant needs a non-null cover here. Only four sizes are copied: mini, small
            // and their retina forms, and retina_mini is set both on the cover and in its
            // versions.
            CoverEntity coverEntity = new CoverEntity();
            coverEntity.setRetina_mini(v.cover.retina_mini);

            CoverEntity.VersionsEntity versionsEntity = new CoverEntity.VersionsEntity();
            versionsEntity.setMini(v.cover.mini);
            versionsEntity.setSmall(v.cover.small);
            versionsEntity.setRetina_mini(v.cover.retina_mini);
            versionsEntity.setRetina_small(v.cover.retina_small);

            coverEntity.setVersions(versionsEntity);
            productEntity.setCover(coverEntity);

            productEntities.add(productEntity);
        }
        return productEntities;
    }

    @Override
    public String toString() {
        return "CommodityV2{" +
                "subtotal_cents=" + subtotal_cents +
                ", currency='" + currency + '\'' +
                ", variants=" + variants +
                '}';
    }

    /**
     * One variant line; prices are long cents, while ProductEntity receives them as int.
     */
    public static class Variant {
        public int id;
        public String slug;
        public long price_cents;
        public long original_price_cents;
        public String title;
        public int qty;
        public Cover cover;
        public String variant_category;
        public String url;

        @Override
        public String toString() {
            return "Variant{" +
                    "id=" + id +
                    ", slug='" + slug + '\'' +
                    ", price_cents=" + price_cents +
                    ", original_price_cents=" + original_price_cents +
                    ", title='" + title + '\'' +
                    ", qty=" + qty +
                    ", cover=" + cover +
                    ", variant_category='" + variant_category + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public static class Cover {
        public String small;
        public String thumb_374;
        public String retina_small;
        public String original;
        public String mini;
        public String thumb_290;
        public String retina_mini;
        public String medium;
        public String thumb_200;

        @Override
        public String toString() {
            return "Cover{" +
                    "small='" + small + '\'' +
                    ", thumb_374='" + thumb_374 + '\'' +
                    ", retina_small='" + retina_small + '\'' +
                    ", original='" + original + '\'' +
                    ", mini='" + mini + '\'' +
                    ", thumb_290='" + thumb_290 + '\'' +
                    ", retina_mini='" + retina_mini + '\'' +
                    ", medium='" + medium + '\'' +
                    ", thumb_200='" + thumb_200 + '\'' +
                    '}';
        }
    }
}
