/*
 * Describes a cart: its uuid, currency code and symbol, a total quantity, a list of Shopping_items
 * and a second list of Recommended_items. Both item kinds point to a Variant, which holds a Cover
 * and a Shipping_day, and each may carry a Promotion tied to its binding. The static nested
 * classes only hold values set through their setters. The one piece of logic is toString, which
 * walks shopping_items and their nested variant, shipping and cover data to build a multi-line
 * dump.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class CartDetailModel {

    private String uuid;
    private String currency; //货币类型
    /**
     * Stored on its own. Nothing here recomputes it from the item quantities, so it reflects only
     * what was set.
     */
    private int quantity; // 总数
    private String currency_symbol; //货币符号

    /**
     * toString dereferences this list and, for each entry, its variant, shipping_day, range and
     * cover. All of them must be non-null before the object is printed.
     */
    private List<Shopping_items> shopping_items;
    /**
     * Never read by toString, so recommended entries don't appear in the dump.
     */
    private List<Recommended_items> recommended_items;

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Recommended_items> getRecommended_items() {
        return recommended_items;
    }

    public List<Shopping_items> getShopping_items() {
        return shopping_items;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRecommended_items(List<Recommended_items> recommended_items) {
        this.recommended_items = recommended_items;
    }

    public void setShopping_items(List<Shopping_items> shopping_items) {
        this.shopping_items = shopping_items;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * One entry of shopping_items. It holds ids for the item and its variant, an ean, a selected
     * flag, a chosen quantity, and binding data: a type, the id of the bound add-on item and a
     * Promotion.
     */
    public static class Shopping_items {

        private int variant_id;
        private String ean;
        private int item_id;
        /**
         * Stored independently of quantity, so an entry can have a non-zero quantity and still be
         * unselected.
         */
        private boolean selected;
        private int quantity; // 选择购买数量
        private String binding_type;
        private String binding_item_id; // 绑定的附加商品
        private Promotion binding_promotion;

        private Variant variant;

        public String getBinding_item_id() {
            return binding_item_id;
        }

        public Promotion getBinding_promotion() {
            return binding_promotion;
        }

        public String getBinding_type() {
            return binding_type;
        }

        public String getEan() {
            return ean;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public Variant getVariant() {
            return variant;
        }

        public int getVariant_id() {
            return variant_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setBinding_item_id(String binding_item_id) {
            this.binding_item_id = binding_item_id;
        }

        public void setBinding_promotion(Promotion binding_promotion) {
            this.binding_promotion = binding_promotion;
        }

        public void setBinding_type(String binding_type) {
            this.binding_type = binding_type;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setVariant(Variant variant) {
            this.variant = variant;
        }

        public void setVariant_id(int variant_id) {
            this.variant_id = variant_id;
        }
    }

    /**
     * Holds the same data as Shopping_items, with two additions. binded marks whether a selected
     * item has bound this one, and binding_ean names the bound item by ean alongside
     * binding_item_id.
     */
    public static class Recommended_items {

        private String ean;
        private int item_id;
        private boolean selected;
        private boolean binded; // 是否被选中的商品绑定
        private int quantity; // 选择购买数量
        private String binding_type; // 捆绑的方式
        private String binding_ean; // 绑定商品ean
        private int variant_id;
        private String binding_item_id;
        private Promotion binding_promotion;

        private Variant variant;

        public String getBinding_ean() {
            return binding_ean;
        }

        public String getBinding_item_id() {
            return binding_item_id;
        }

        public Promotion getBinding_promotion() {
            return binding_promotion;
        }

        public String getBinding_type() {
            return binding_type;
        }

        public String getEan() {
            return ean;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public Variant getVariant() {
            return variant;
        }

        public int getVariant_id() {
            return variant_id;
        }

        public boolean isBinded() {
            return binded;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setBinded(boolean binded) {
            this.binded = binded;
        }

        public void setBinding_ean(String binding_ean) {
            this.binding_ean = binding_ean;
        }

        public void setBinding_item_id(String binding_item_id) {
            this.binding_item_id = binding_item_id;
        }

        public void setBinding_promotion(Promotion binding_promotion) {
            this.binding_promotion = binding_promotion;
        }

        public void setBinding_type(String binding_type) {
            this.binding_type = binding_type;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setVariant(Variant variant) {
            this.variant = variant;
        }

        public void setVariant_id(int variant_id) {
            this.variant_id = variant_id;
        }
    }

    /**
     * Promotion attached to a binding: a title, an expired flag, a label, and two long timestamps
     * for the lock time and the server's current time.
     */
    public static class Promotion {

        private String title;//活动提示
        private boolean is_expired;//活动是否过期
        private long expired_timestamp;//活动锁定时间
        private String expired_label;//活动时间描述
        /**
         * Nothing in this class compares it with expired_timestamp or updates is_expired.
         * is_expired is exactly what was set.
         */
        private long server_current_timestamp;//服务器当前时间

        public String getExpired_label() {
            return expired_label;
        }

        public long getExpired_timestamp() {
            return expired_timestamp;
        }

        public boolean getIs_expired() {
            return is_expired;
        }

        public long getServer_current_timestamp() {
            return server_current_timestamp;
        }

        public String getTitle() {
            return title;
        }


        public void setExpired_label(String expired_label) {
            this.expired_label = expired_label;
        }

        public void setExpired_timestamp(long expired_timestamp) {
            this.expired_timestamp = expired_timestamp;
        }

        public void setIs_expired(boolean is_expired) {
            this.is_expired = is_expired;
        }

        public void setServer_current_timestamp(long server_current_timestamp) {
            this.server_current_timestamp = server_current_timestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Variant data shared by both item kinds: sale status, slug, title, url, recommendation text,
     * a Cover, two prices in cents and a Shipping_day.
     */
    public static class Variant {

        private String sale_status; //在售状态
        private String slug;
        private String title;
        private String url;
        private String recommended_text;
        private Cover cover;
        /**
         * An int count of cents, so 1999 means 19.99 and the largest value, 2,147,483,647, is
         * about 21.47 million whole units. No order between this and original_price_cents is
         * enforced here.
         */
        private int price_cents; // 销售价格
        private int original_price_cents;

        private Shipping_day shipping_day; // 配送时间

        public Cover getCover() {
            return cover;
        }

        public int getOriginal_price_cents() {
            return original_price_cents;
        }

        public int getPrice_cents() {
            return price_cents;
        }

        public String getRecommended_text() {
            return recommended_text;
        }

        public String getSale_status() {
            return sale_status;
        }

        public Shipping_day getShipping_day() {
            return shipping_day;
        }

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public void setOriginal_price_cents(int original_price_cents) {
            this.original_price_cents = original_price_cents;
        }

        public void setPrice_cents(int price_cents) {
            this.price_cents = price_cents;
        }

        public void setRecommended_text(String recommended_text) {
            this.recommended_text = recommended_text;
        }

        public void setSale_status(String sale_status) {
            this.sale_status = sale_status;
        }

        public void setShipping_day(Shipping_day shipping_day) {
            this.shipping_day = shipping_day;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Delivery time as a list of integers in range, a display text and a need_filter flag.
     */
    public static class Shipping_day {

        /**
         * toString prints only the size of this list, never its values.
         */
        private List<Integer> range;
        private String text;
        private boolean need_filter;

        public List<Integer> getRange() {
            return range;
        }

        public String getText() {
            return text;
        }

        public boolean isNeed_filter() {
            return need_filter;
        }

        public void setNeed_filter(boolean need_filter) {
            this.need_filter = need_filter;
        }

        public void setRange(List<Integer> range) {
            this.range = range;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Two image strings, small and mini; toString prints only mini.
     */
    public static class Cover {

        private String small;
        private String mini;

        public String getMini() {
            return mini;
        }

        public String getSmall() {
            return small;
        }

        public void setMini(String mini) {
            this.mini = mini;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }

    /**
     * Neither string is read anywhere within this class.
     */
    public static String BUNDLES_DEALS = "bundle_deals";
    public static String VIRTUAL_SERVICE = "virtual_service";

    /**
     * Builds the dump as three lines (uuid, currency, quantity), then one block per shopping item,
     * and ends with the line "over". Each block is preceded by a blank line and headed
     * "shopping_items_" plus its index. currency_symbol, recommended_items and all promotion data
     * are left out. An empty list yields the three lines, a blank line and "over".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("uuid: ");
        builder.append(this.uuid);

        builder.append("\ncurrency: ");
        builder.append(this.currency);

        builder.append("\nquantity: ");
        builder.append(this.quantity);

        // size() is read once before the loop. A null shopping_items throws NullPointerException
        // here.
        int sign_size = shopping_items.size();
        for (int i = 0; i < sign_size; ++i) {
            builder.append("\n\nshopping_items_");
            builder.append(i);

            builder.append("\nitem_id: ");
            builder.append(shopping_items.get(i).item_id);

            builder.append("\nselected: ");
            builder.append(shopping_items.get(i).selected);

            builder.append("\nean: ");
            builder.append(shopping_items.get(i).ean);

            builder.append("\nvariant_id: ");
            builder.append(shopping_items.get(i).variant_id);

            builder.append("\nquantity: ");
            builder.append(shopping_items.get(i).quantity);

            builder.append("\nbinding_item_id: ");
            builder.append(shopping_items.get(i).binding_item_id);

            builder.append("\nsale_statue: ");
            // From here the variant, and later its shipping_day, range and cover, are dereferenced
            // without checks. A null anywhere in that chain throws from toString.
            builder.append(shopping_items.get(i).variant.sale_status);

            builder.append("\nslug: ");
            builder.append(shopping_items.get(i).variant.slug);

            builder.append("\ntitle: ");
            builder.append(shopping_items.get(i).variant.title);

            builder.append("\nurl: ");
            builder.append(shopping_items.get(i).variant.url);

            builder.append("\nprice_cents: ");
            builder.append(shopping_items.get(i).variant.price_cents);

            builder.append("\noriginal_price_cents: ");
            builder.append(shopping_items.get(i).variant.original_price_cents);

            builder.append("\nneed_fitler: ");
            builder.append(shopping_items.get(i).variant.shipping_day.need_filter);

            builder.append("\nrange size: ");
            // Only the count is printed, e.g. a range of [3, 5] prints 2.
            builder.append(shopping_items.get(i).variant.shipping_day.range.size());

            builder.append("\ntext: ");
            builder.append(shopping_items.get(i).variant.shipping_day.text);

            builder.append("\ncover: ");
            builder.append(shopping_items.get(i).variant.cover.getMini());
        }

        // Terminator line, appended even when shopping_items is empty.
        builder.append("\n\nover");
        return builder.toString();
    }
}
