/*
 * Models a product from an API shape with prices in integer cents, a cover image, a relative url,
 * a status and attribute lists, and validates it through IntegrityCheckable. Several getters
 * normalize while reading: CoverImage.getRetina_small adds an https scheme, getUrl joins the path
 * to the configured base url, and Values.getColor expands and checks hex colors.
 * getIntegrityErrors goes through those getters, so cover and url are judged after normalization.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntegrityError;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import unnamed.IntegrityCheckable;

public class ProductV2Model implements IntegrityCheckable {

    private int id;
    private String slug;
    private long price_cents;
    private long original_price_cents;
    private String ean;
    private String title;
    private CoverImage cover_images;
    private String url;
    private Status status;

    private List<Attrs> attrs;

    public static class CoverImage {
        private String retina_small;

        public String getRetina_small() {
            if (retina_small != null && !retina_small.startsWith("http")) {
                retina_small = "https:" + retina_small;
            }
            return retina_small;
        }

        public void setRetina_small(String retina_small) {
            this.retina_small = retina_small;
        }
    }

    public static class Status {
        public final static String ON_SALE = "on_sale";
        public final static String OUT_OF_STOCK = "out_of_stock";
        private String code;

        /**
         * True only for the on_sale and out_of_stock codes; any other code gives false, and
         * putting the constant first in equals means a null code also gives false instead of
         * throwing.
         */
        public boolean isFit() {
            return OUT_OF_STOCK.equals(code) || ON_SALE.equals(code);
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getOriginal_price_cents() {
        return original_price_cents;
    }

    public void setOriginal_price_cents(long original_price_cents) {
        this.original_price_cents = original_price_cents;
    }

    public long getPrice_cents() {
        return price_cents;
    }

    public void setPrice_cents(long price_cents) {
        this.price_cents = price_cents;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * A null cover_images becomes "". An empty or null
     * image path becomes "".
     */
    public String getCoverImage() {
        // The first getRetina_small call already stores the https form, so the second call returns
        // the same string.
        if (cover_images != null && !TextUtils.isEmpty(cover_images.getRetina_small())) {
            return cover_images.getRetina_small();
        }
        return "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        // the base url is prepended on each call without touching the stored value
        String fullUrl = url;
        if (!StringUtils.isNullOrEmpty(url)) {
            // A leading slash is dropped before joining, so "/p/a" and "p/a" both become the base
            // url followed by "p/a"; a null or empty url skips this block and is returned as is.
            if (!url.startsWith("/")) {
                fullUrl = new UrlConfig().getBaseUrl() + url;
            } else {
                fullUrl = new UrlConfig().getBaseUrl() + url.substring(1);
            }
        }
        return fullUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Collects every failed check instead of stopping at the first, and returns an empty list when
     * all pass. A price of zero counts as invalid along with negative ones, for both price fields.
     */
    @Override
    public List<String> getIntegrityErrors() {
        ArrayList<String> errors = new ArrayList<>();
        if (StringUtils.isBlank(getTitle())) {
            errors.add(IntegrityError.missing("DJProductModel.title").getMessage());
        }
        if (StringUtils.isBlank(getCoverImage())) {
            errors.add(IntegrityError.missing("DJProductModel.image").getMessage());
        }
        if (StringUtils.isBlank(getUrl())) {
            errors.add(IntegrityError.missing("DJProductModel.url").getMessage());
        }
        if (original_price_cents <= 0) {
            errors.add(IntegrityError.invalid("DJProductModel.originalPrice <= 0").getMessage());
        }
        if (price_cents <= 0) {
            errors.add(IntegrityError.invalid("DJProductModel.price <= 0").getMessage());
        }
        return errors;
    }

    public void setAttrs(List<Attrs> attrs) {
        this.attrs = attrs;
    }

    /**
     * Returns the values of the first attr whose key is "colors" and that holds more than one
     * value; a colors attr with zero or one value is skipped and the search goes on. When nothing
     * qualifies, including a null or empty attrs list, the result is null rather than an empty
     * list.
     */
    public List<ProductV2Model.Values> getAttrs() {
        if (attrs != null && attrs.size() != 0) {
            for (Attrs attrs : attrs) {
                if (!TextUtils.isEmpty(Attrs.getKey(attrs))) {
                    if ("colors".equals(Attrs.getKey(attrs))) {
                        List<ProductV2Model.Values> get = Attrs.getValues(attrs);
                        if (get != null && get.size() > 1) {
                            return get;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static class Attrs {

        private String key;
        private String name;
        private List<Values> values;
        private int id;

        public static String getKey(Attrs attrs) {
            return attrs.key;
        }

        public static List getValues(Attrs attrs) {
            return attrs.values;
        }
    }

    public static class Values {

        private String color;
        private int id;
        private int position;
        private String value;

        /**
         * Normalizes the stored color to #rrggbb and writes it back: "f0a" becomes "#f0a" and then
         * "#ff00aa" by doubling each of the three digits, and "#12ab34" passes unchanged. A null
         * or empty color, or any result not seven characters long such as "#12345", returns
         * "#FFFFFF"; the thrown NullPointerException only jumps to that fallback. The # prefix
         * stays stored even when the value is then rejected, and the digits are not checked to be
         * hex.
         */
        public String getColor() {
            try {
                if (TextUtils.isEmpty(color)) {
                    throw new NullPointerException("color is null");
                } else {
                    if (!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    if (color.length() == 4) {
                        color = "" + color.charAt(0) + color.charAt(1)
                                + color.charAt(1) + color.charAt(2)
                                + color.charAt(2) + color.charAt(3)
                                + color.charAt(3);
                    }

                    if (color.length() != 7) {
                        throw new NullPointerException("color length is error");
                    }
                }
            } catch (NullPointerException exception) {
                return "#FFFFFF";
            }
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
