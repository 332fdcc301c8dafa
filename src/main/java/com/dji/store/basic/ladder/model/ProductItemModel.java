/*
 * A home-screen product block built from JSON through Gson in parse. It holds a slug, a title, tag
 * wrappers, a More link and a list of ProductV2Model children. getChildren removes children whose
 * status is not fit from the stored list itself, so filtering is permanent and repeats on each
 * call. getIntegrityErrors relies on that filtered list and adds messages for missing children or
 * a missing More. getProductTags flattens the wrapper lists into one new list.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.IntegrityError;
import unnamed.IntegrityCheckable;
import unnamed.StringUtils;

public class ProductItemModel extends IStoreV2ItemModel {

    public static final String TYPE_PRODUCT = "mobile-product-block";
    private String slug;
    private String title;

    /**
     * Starts as an empty list; getProductTags loops over it without a null check, so it must never
     * be set to null.
     */
    private List<ProductTagWrapper> componentTags = new ArrayList<>();
    private More more;
    private List<ProductV2Model> children;

    /**
     * Creates a new Gson for each call. Malformed JSON throws Gson's JsonSyntaxException, and a
     * null or empty string gives null.
     */
    public static ProductItemModel parse(String json) {
        return new Gson().fromJson(json, ProductItemModel.class);
    }

    public List<ProductV2Model> getChildren() {
        // models refers to the stored field, not to a copy, so each removal shrinks the list that
        // later calls see. The list must be mutable and every child must have a non-null status.
        List<ProductV2Model> models = children;
        if (models == null) {
            return null;
        }

        // Example: [A fit, B unfit, C unfit, D fit]. At i=1, B is removed and i drops to 0, then
        // returns to 1 where C now sits; C is removed the same way, leaving [A, D].
        for (int i = 0; i < models.size(); i++) {
            ProductV2Model model = models.get(i);
            if (!model.getStatus().isFit()) {
                models.remove(model);
                // the next element moved into this index
                i--;
            }
        }

        return models;
    }

    @Override
    public List<String> getIntegrityErrors() {
        final List<String> errorList = new ArrayList<>();

        // Calls getChildren twice; the second call finds nothing left to remove. A list whose
        // children are all unfit becomes empty and produces the "home.product.children" message.
        if (!CollectionUtils.isEmpty(getChildren())) {

            for (ProductV2Model productV2Model : getChildren()) {
                errorList.addAll(productV2Model.getIntegrityErrors());
            }

        } else {
            errorList.add(IntegrityError.of("home.product.children").getMessage());

        }

        // A missing More produces one message; a present one adds its own checks for empty text
        // and url.
        if (more != null) {
            errorList.addAll(more.getIntegrityErrors());
        } else {
            errorList.add(IntegrityError.of("home.product.more").getMessage());
        }
        return errorList;
    }

    public More getMore() {
        return more;
    }

    public List<ProductTag> getProductTags() {
        List<ProductTag> products = new ArrayList<>();

        // Wrappers with a null item list are skipped, and tag order follows wrapper order. The
        // returned list is new on each call but holds the same ProductTag objects.
        for (int i = 0; i < componentTags.size(); i++) {
            ProductTagWrapper productTagWrapper = componentTags.get(i);
            if (productTagWrapper.item != null) {
                products.addAll(productTagWrapper.item);
            }
        }

        return products;
    }


    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public void setChildren(List<ProductV2Model> children) {
        this.children = children;
    }

    public void setMore(More more) {
        this.more = more;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A link whose text and url are both required; each empty one adds its own message.
     */
    public static class More implements IntegrityCheckable {
        private String text;
        private String url;

        @Override
        public List<String> getIntegrityErrors() {
            final List<String> errorList = new ArrayList<>();

            if (StringUtils.isEmpty(getText())) {
                errorList.add(IntegrityError.missing("MoreInfo.text").getMessage());
            }
            if (StringUtils.isEmpty(getUrl())) {
                errorList.add(IntegrityError.missing("MoreInfo.url").getMessage());
            }
            return errorList;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ProductTag {
        /**
         * status is a String, so it must be compared with SHOW_TAGS as text, not as a number.
         */
        public static final String SHOW_TAGS = "1";
        private String status;
        private String title;
        private String slug;
        private String color;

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

    public static class ProductTagWrapper {
        /**
         * Public and possibly null; getProductTags skips a wrapper whose item list is null.
         */
        public List<ProductTag> item;
    }
}
