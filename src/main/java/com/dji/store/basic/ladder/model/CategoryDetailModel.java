/*
 * Parses a JSON object whose "items" array holds sections, each tagged by a "render" value, into
 * typed section models. The constructor reads each element into a BaseModel, keeps its raw text
 * and its "item" sub-object through setJson, then passes it to the matching setter. That setter's
 * subclass copy constructor calls parseJson, which maps the "item" text onto the section's Gson
 * fields. Product entries share ProductDetail, and the integrity checks run from this model
 * through the primary and plain product sections down to each product. A section getter returns
 * null when no element of that render was parsed.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.IntegrityCheckable;
import unnamed.Logger;
import unnamed.IntegrityError;
import unnamed.PriceFormatter;
import unnamed.StringUtils;

/**
 * category content
 */
public class CategoryDetailModel implements IntegrityCheckable {

    private static final String TAG = CategoryDetailModel.class.getSimpleName();
    /**
     * Static, so every construction replaces the single list shared by all instances.
     */
    private static List<String> currencyNames = new ArrayList<>();
    private Banner mBanner;
    private PrimaryProductSection mPrimaryProductSection;
    private ProductSection mProductSection;
    private ShoppingCardBean mCategoryContentBean;
    private MainMenu mMainMenu;
    private FilterableProductSection mFilterableProductSection;
    private ProductSection mProductListSection;

    /**
     * Elements are handled one at a time and in order, so when two elements carry the same render
     * the later one replaces the section built from the earlier one.
     */
    public CategoryDetailModel(String json) {
        currencyNames = Arrays.asList(new String[]{"NT", "AUD", "HKD", "USD"});
        // A null array leaves every section field null, so each getter returns null and
        // getIntegrityErrors returns an empty list.
        JSONArray jsonArray = getArrayObj(json);
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String json_arr = jsonArray.getString(i);
                    // Gson fills only id, slug and render from the element here; itemJson is
                    // transient and is set by the next call.
                    BaseModel baseModel = new Gson().fromJson(json_arr, BaseModel.class);
                    // This must run before the setters below, because the copy constructor copies
                    // itemJson and each parseJson override reads it.
                    baseModel.setJson(json_arr);
                    String render = baseModel.getRender();
                    int type = -1;
                    // A render with no case leaves type at -1, so the element is ignored; a
                    // missing render makes the string switch throw, and the catch below skips the
                    // element.
                    switch (render) {
                        case "ProductSection":
                            type = 1;
                            break;
                        case "PrimaryProductSection":
                            type = 2;
                            break;
                        case "MainMenu":
                            type = 3;
                            break;
                        case "FilterableProductSection":
                            type = 4;
                            break;
                        case "ProductContentSection":
                            type = 5;
                            break;
                        case "Banner":
                            type = 0;
                            break;
                    }
                    switch (type) {
                        case 0:
                            setBanner(baseModel);
                            break;
                        case 1:
                            // This is a substring test on the whole element text, so
                            // "ProductListSection" appearing anywhere in it, such as in a nested
                            // value, sends the element to the list section instead.
                            if (json_arr.contains("ProductListSection")) {
                                setProductListSection(baseModel);
                            } else {
                                setProductSection(baseModel);
                            }
                            break;
                        case 2:
                            setPrimaryProductSection(baseModel);
                            break;
                        case 3:
                            setMainMenu(baseModel);
                            break;
                        case 4:
                            setFilterableProductSection(baseModel);
                            break;
                        case 5:
                            // This section is mapped straight from the element text without a
                            // BaseModel wrapper, so it never goes through setJson or parseJson.
                            mCategoryContentBean = new Gson().fromJson(json_arr,
                                    ShoppingCardBean.class);
                            break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns null when the text is not a JSON object, has no "items" key, or "items" does not
     * parse as an array.
     */
    private JSONArray getArrayObj(String json) {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("items")) {
                jsonArray = new JSONArray(jsonObject.getString("items"));
            }
        } catch (Exception e) {
        }
        return jsonArray;
    }

    public Banner getBanner() {
        return mBanner;
    }

    public ShoppingCardBean getCategoryContentBean() {
        return mCategoryContentBean;
    }

    public FilterableProductSection getFilterableProductSection() {
        return mFilterableProductSection;
    }

    @Override
    public List<String> getIntegrityErrors() {
        List<String> list = new ArrayList<>();
        if (getPrimaryProductSection() != null) {
            list.addAll(getPrimaryProductSection().getIntegrityErrors());
        }
        if (getProductSection() != null) {
            list.addAll(getProductSection().getIntegrityErrors());
        }
        return list;
    }

    public MainMenu getMainMenu() {
        return mMainMenu;
    }

    public PrimaryProductSection getPrimaryProductSection() {
        return mPrimaryProductSection;
    }

    public ProductSection getProductListSection() {
        return mProductListSection;
    }

    public ProductSection getProductSection() {
        return mProductSection;
    }

    /**
     * Each setter builds a fresh subclass from the parsed BaseModel, and that subclass's parseJson
     * fills its fields during construction.
     */
    public void setBanner(BaseModel baseModel) {
        mBanner = new Banner(baseModel);
    }

    public void setFilterableProductSection(BaseModel baseModel) {
        mFilterableProductSection = new FilterableProductSection(baseModel);
    }

    public void setMainMenu(BaseModel baseModel) {
        mMainMenu = new MainMenu(baseModel);
    }

    public void setPrimaryProductSection(BaseModel baseModel) {
        mPrimaryProductSection = new PrimaryProductSection(baseModel);
    }

    public void setProductListSection(BaseModel baseModel) {
        mProductListSection = new ProductSection(baseModel);
    }

    public void setProductSection(BaseModel baseModel) {
        mProductSection = new ProductSection(baseModel);
    }

    /**
     * Maps the element's "item" object onto Item; the title field here is never assigned by
     * parseJson, so getTitle reads the item's cover_text instead.
     */
    public static class Banner extends BaseModel {
        @SerializedName("item")
        private Item itemvalue;
        private String title;

        public Banner(BaseModel baseModel) {
            super(baseModel);
        }

        public String getIconUrl() {
            // Prefers the small cover image and falls back to the full one. For example, a small
            // image of "" and a full image of "b.png" give "b.png", and both empty or null give
            // "". The call reads itemvalue, so the element must have had an "item" key.
            return Item.getCoverImageSmall(this.itemvalue) == null || Item.getCoverImageSmall(this.itemvalue).equals("")?
                    (Item.getCoverImage(this.itemvalue) == null || Item.getCoverImage(this.itemvalue).equals("")?
                            "" : Item.getCoverImage(this.itemvalue)) : Item.getCoverImageSmall(this.itemvalue);
        }

        public String getTitle() {
            return Item.getTitle2(this.itemvalue);
        }

        @Override
        public void parseJson() {
            // Gson returns null for null input, so an element without "item" leaves itemvalue
            // null.
            this.itemvalue = new Gson().fromJson(itemJsonOf(this), Item.class);
        }


        public static class Item {
            @SerializedName("cover_text")
            private String title;
            private String cover_image_small;
            private String cover_image;

            public static String getTitle2(Item item) {
                return item.title;
            }

            public static String getCoverImage(Item item) {
                return item.cover_image;
            }

            public static String getCoverImageSmall(Item item) {
                return item.cover_image_small;
            }
        }
    }

    /**
     * Holds the fields shared by every section plus the raw element text and its "item" sub-object
     * text, which subclasses parse in parseJson.
     */
    public static class BaseModel {
        private int id;
        private String slug;
        private String render;
        /**
         * Transient, so Gson neither reads nor writes it; only setJson and the copy constructor
         * assign it.
         */
        private transient String itemJson;
        @Expose
        private String json;

        public BaseModel(){};

        /**
         * The parseJson call runs the subclass override before the subclass's own field
         * initializers execute. Subclass fields here have no initializers, so parsed values
         * survive; adding "= value" to such a field would overwrite what parseJson set.
         */
        public BaseModel(BaseModel baseModel) {
            this.id = baseModel.getId();
            this.slug = baseModel.getSlug();
            this.render = baseModel.getRender();
            this.itemJson = baseModel.getItemJson();
            this.json = baseModel.getJson();
            parseJson();
        }

        /**
         * itemJson stays null on this path, so overrides that parse itemJsonOf(this) find nothing.
         */
        public BaseModel(String json) {
            this.json = json;
            parseJson();
        }

        public static String itemJsonOf(BaseModel baseModel) {
            return baseModel.itemJson;
        }

        public int getId() {
            return id;
        }

        public String getItemJson() {
            return itemJson;
        }

        public String getJson() {
            return json;
        }

        public String getRender() {
            return render;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * Hook with no effect here; subclasses override it to parse itemJson.
         */
        public void parseJson() {

        }

        /**
         * If the text is not a JSON object, json is still stored and itemJson keeps its previous
         * value. getString returns a nested object as its JSON text, ready for Gson.
         */
        public void setJson(String json) {
            this.json = json;
            try {
                JSONObject jsonObject = new JSONObject(this.json);
                if (jsonObject.has("item")) {
                    this.itemJson = jsonObject.getString("item");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only the "item" object is parsed, so tags stays null unless setTags is called.
     */
    public static class FilterableProductSection extends BaseModel {
        @SerializedName("tags")
        private List<Tag> tags;
        @SerializedName("item")
        private Content content;

        public FilterableProductSection(BaseModel baseModel) {
            super(baseModel);
        }

        public Content getContent() {
            return content;
        }

        public List<Tag> getTags() {
            return tags;
        }

        @Override
        public void parseJson() {
            super.parseJson();
            // Gson returns null here when the element had no "item", and then content stays null.
            this.content = new Gson().fromJson(itemJsonOf(this), Content.class);
            if (this.content != null) {
                Logger.log("pass success");
            }
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public static class Content {

            @SerializedName("items")
            private List<InnerContent> innerContents;

            private String title;

            private List<InnerContent> innerContentsWithDetails;

            /**
             * Built on first call and cached, so later changes to the inner lists are not
             * reflected. It keeps only entries whose filtered and capped product list is
             * non-empty.
             */
            public List<InnerContent> getInnerContents() {
                if (innerContentsWithDetails == null) {
                    innerContentsWithDetails = new ArrayList<>();
                    for (InnerContent innerContent : innerContents) {
                        if (innerContent.getProductDetails() != null && innerContent.getProductDetails().size() > 0)
                            innerContentsWithDetails.add(innerContent);
                    }
                }
                return innerContentsWithDetails;
            }

            public String getTitle() {
                return title;
            }

            public static class InnerContent {

                @SerializedName("items")
                private List<ProductDetail> productDetails;

                private String slug;
                private String title;
                @SerializedName("more")
                private MoreDetail moreDetail;

                /**
                 * Gson builds InnerContent through its default constructor, so this stays 10
                 * unless the JSON holds a "maxShow" key.
                 */
                @Expose
                private int maxShow = 10;

                @SerializedName("tags")
                private List<Tag> listTag;

                /**
                 * Counts the raw list, including entries without a slug that getProductDetails
                 * drops.
                 */
                public int getCount() {
                    return productDetails.size();
                }

                public List<Tag> getListTag() {
                    return listTag;
                }

                public int getMaxShow() {
                    return maxShow;
                }

                public MoreDetail getMoreDetail() {
                    return moreDetail;
                }

                /**
                 * Takes the text between the last "/" and the first "?". For example,
                 * "/shop/drones?page=2" gives "drones". A last "/" at index 0, or a "?" before the
                 * last "/", falls back to slug.
                 */
                public String getMoreSlug() {
                    String moreSlug = slug;
                    String url = moreDetail.getUrl();
                    if (url != null) {
                        int lastSeperate = url.lastIndexOf("/");
                        int endIndex = url.indexOf("?");
                        if (endIndex < 0) endIndex = url.length();
                        if (lastSeperate > 0 && endIndex > lastSeperate) {
                            moreSlug = url.substring(lastSeperate + 1, endIndex);
                        }
                    }

                    return moreSlug;
                }

                /**
                 * Returns a new list on each call, holding the entries whose slug is non-null and
                 * capped at maxShow. For example, 14 valid entries give the first 10.
                 */
                public List<ProductDetail> getProductDetails() {
                    List<ProductDetail> productList = new ArrayList<>();
                    for (ProductDetail productDetail : productDetails) {
                        if (productDetail.getSlug() != null)
                            productList.add(productDetail);
                    }
                    if (productList.size() > maxShow) {
                        productList = productList.subList(0, maxShow);
                    }
                    return productList;
                }

                public String getSlug() {
                    return slug;
                }

                public String getTitle() {
                    return title;
                }

                public void setListTag(List<Tag> listTag) {
                    this.listTag = listTag;
                }

                public static class MoreDetail {
                    private String url;
                    private String title;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }

    /**
     * Reads nothing beyond the fields BaseModel holds.
     */
    public static class MainMenu extends BaseModel {

        public MainMenu(BaseModel baseModel) {
            super(baseModel);
        }

        @Override
        public void parseJson() {
            super.parseJson();
        }
    }

    /**
     * Builds a title plus a primary product group and a plain product list from the "item" object,
     * and checks them for integrity.
     */
    public static class PrimaryProductSection extends BaseModel implements IntegrityCheckable {

        @SerializedName("item")
        private Content content;
        @SerializedName("tags")
        private Tags tags;

        public PrimaryProductSection(BaseModel baseModel) {
            super(baseModel);
        }

        public Content getContent() {
            return content;
        }

        @Override
        public List<String> getIntegrityErrors() {

            List<String> list = new ArrayList<>();
            // A missing content object counts as a missing title.
            if (getContent() == null || StringUtils.isBlank(getContent().getTitle())) {
                list.add(IntegrityError.missing("DJCategoriesDetailModel.primaryProductTitle").getMessage());
            }
            if (getUnionList() != null) {
                for (ProductDetail productDetail : getUnionList()) {
                    List<String> errors = productDetail.getIntegrityErrors();
                    list.addAll(errors);
                }
            }
            return list;
        }

        public Tags getTags() {
            return tags;
        }

        /**
         * Primary products come first, unfiltered, followed by the slug-filtered plain list; a
         * null content gives an empty list.
         */
        public List<ProductDetail> getUnionList() {
            List<ProductDetail> list = new ArrayList<>();
            if (this.content == null) {
                return list;
            }
            if (this.content.getPrimary() != null && this.content.getPrimary().getProductDetails() != null) {
                list.addAll(this.content.getPrimary().getProductDetails());
            }
            if (this.content.getProductDetails() != null) {
                list.addAll(this.content.getProductDetails());
            }
            return list;
        }

        @Override
        public void parseJson() {
            super.parseJson();
            this.content = new Gson().fromJson(itemJsonOf(this), Content.class);
            if (null != this.content) {
                Logger.log("success");
            }
            // Tags is read from the same "item" object, so only a "tags" array nested inside
            // "item" is picked up.
            this.tags = new Gson().fromJson(itemJsonOf(this), Tags.class);
        }

        public void setTags(Tags tags) {
            this.tags = tags;
        }

        public static class Content {

            private String title;
            private PrimaryContent primary;
            @SerializedName("items")
            private List<ProductDetail> productDetails;

            public PrimaryContent getPrimary() {
                return primary;
            }

            /**
             * Drops entries without a slug and returns a fresh list each time.
             */
            public List<ProductDetail> getProductDetails() {
                List<ProductDetail> list = new ArrayList<>();
                for (ProductDetail item : productDetails) {
                    if (item.getSlug() != null) list.add(item);
                }
                return list;
            }

            public String getTitle() {
                return title;
            }

            public static class PrimaryContent {
                @SerializedName("items")
                private List<ProductDetail> productDetails;

                public List<ProductDetail> getProductDetails() {
                    return productDetails;
                }
            }
        }
    }

    /**
     * Holds a single primary product plus an item list. These are merged once at parse time into
     * the list that getAll returns and the integrity check walks.
     */
    public static class ProductSection extends BaseModel implements IntegrityCheckable {

        @SerializedName("item")
        private Content content;
        @Expose
        private List<ProductDetail> all;
        @SerializedName("tags")
        private Tags tags;

        public ProductSection(BaseModel baseModel) {
            super(baseModel);
        }

        /**
         * Requires content to be non-null; parseJson calls it only after that check.
         */
        private List<ProductDetail> getUnionList() {
            List<ProductDetail> list = new ArrayList<>();
            if (this.content.getPrimary() != null && this.content.getPrimary().getProductDetail() != null)
                list.add(this.content.getPrimary().getProductDetail());
            if (this.content.getDetails() != null)
                list.addAll(this.content.getDetails());
            return list;
        }

        public List<ProductDetail> getAll() {
            return all;
        }

        public Content getContent() {
            return content;
        }

        @Override
        public List<String> getIntegrityErrors() {
            List<String> list = new ArrayList<>();
            if (all != null) {
                for (ProductDetail productDetail : all) {
                    List<String> errors = productDetail.getIntegrityErrors();
                    list.addAll(errors);
                }
            }
            return list;
        }

        public Tags getTags() {
            return tags;
        }

        @Override
        public void parseJson() {
            super.parseJson();
            this.content = new Gson().fromJson(itemJsonOf(this), Content.class);
            if (this.content != null) {
                // Computed once, so all stays null when "item" is absent, and later edits to
                // content do not update it.
                all = getUnionList();
                Logger.log("success");
            }
            this.tags = new Gson().fromJson(itemJsonOf(this), Tags.class);

        }

        public void setTags(Tags tags) {
            this.tags = tags;
        }

        public static class Content {

            private PrimaryContent primary;
            @SerializedName("items")
            private List<ProductDetail> details;
            private String title;


            public List<ProductDetail> getDetails() {
                List<ProductDetail> list = new ArrayList<>();
                // A missing "items" array yields an empty list rather than null.
                if (details == null) return list;
                for (ProductDetail item : details) {
                    if (item.getSlug() != null) list.add(item);
                }
                return list;

            }

            public PrimaryContent getPrimary() {
                return primary;
            }

            public String getTitle() {
                return title;
            }

            public static class PrimaryContent {
                @SerializedName("item")
                private ProductDetail productDetail;

                /**
                 * A primary product without a slug is treated as absent.
                 */
                public ProductDetail getProductDetail() {
                    if (productDetail != null && productDetail.getSlug() != null)
                        return productDetail;
                    return null;
                }

            }
        }
    }

    /**
     * One product entry shared by every section type; Gson maps the snake_case keys named in the
     * annotations.
     */
    public static class ProductDetail implements IntegrityCheckable {
        private String slug;
        private String title;
        @SerializedName("cover_images")
        private Images coverImages;
        private float price;
        @SerializedName("currency_name")
        private String currencyName;
        @SerializedName("currency_symbol")
        private String currencySymbol;
        @SerializedName("original_price")
        private float originalPrice;
        private String description;
        @SerializedName("status")
        private ProductStatus productStatus;
        private Tag tag;
        private int id;

        public String getDiscount() {
            // Shows the saving only when the original price is higher. For example, an original
            // price of 999 and a price of 899 format 100, and equal prices give "".
            return originalPrice > price ? PriceFormatter.format(originalPrice - price) : "";
        }

        public String getDisplayPrice() {
            return PriceFormatter.format(price);
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            // Null when cover_images is absent. Otherwise it reads the small size only.
            return coverImages == null ? null : Images.getSmall(coverImages);
        }

        @Override
        public List<String> getIntegrityErrors() {
            List<String> list = new ArrayList<>();
            if (StringUtils.isBlank(getSlug())) {
                list.add(IntegrityError.missing("DJCategoriesDetailModel.product.slug").getMessage());
            }

            if (StringUtils.isBlank(getTitle())) {
                list.add(IntegrityError.missing("DJCategoriesDetailModel.product.title").getMessage());
            }

            if (StringUtils.isBlank(getImageUrl())) {
                list.add(IntegrityError.missing("DJCategoriesDetailModel.product.imageUrl").getMessage());
            }
            // Absent prices stay at the float default 0, so each absent price adds its own error.
            if (originalPrice <= 0) {
                list.add(IntegrityError.invalid("DJCategoriesDetailModel.product.originalPrice <= 0").getMessage());
            }
            if (price <= 0) {
                list.add(IntegrityError.invalid("DJCategoriesDetailModel.product.price <= 0").getMessage());
            }
            return list;
        }


        public float getOriginalPrice() {
            return originalPrice;
        }

        public ProductStatus getProductStatus() {
            return productStatus;
        }

        public String getSlug() {
            return slug;
        }

        public Tag getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTag(Tag tag) {
            this.tag = tag;
        }
    }

    public static class ProductStatus {

        private String code;
        private String text;

        public String getText() {
            return text;
        }

        /**
         * Compares the raw status code; a missing code counts as in stock.
         */
        public boolean isOutOfStock() {
            return code != null && code.equals("out_of_stock");
        }
    }

    public static class Images {
        private String small;

        /**
         * Gson still instantiates this through the private constructor by reflection, so only JSON
         * parsing creates instances.
         */
        private Images() {
        }

        public static String getSmall(Images images) {
            return images.small;
        }
    }

    /**
     * Wrapper that lets Gson read a "tags" array out of an enclosing object.
     */
    public static class Tags {
        @SerializedName("tags")
        private List<Tag> tags;

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }
    }

    public static class Tag {
        public static final String SHOW_TAGS = "1";
        private String color;
        private String title;
        private String slug;

        private String status;

        public String getColor() {
            return color;
        }

        public String getSlug() {
            return slug;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
