/*
 * Maps a JSON object holding a title, a top-level "product_items" list and optional "children"
 * groups onto one model. createFromJson builds it with Gson. getProductDetails merges the
 * top-level and child product lists into one cached list, and getIntegrityErrors checks the title
 * and the merged list, delegating per-product checks to the shared ProductDetail type.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntegrityCheckable;
import unnamed.CollectionUtils;
import unnamed.IntegrityError;
import unnamed.StringUtils;

public class CategoryDetailMoreModel implements IntegrityCheckable {

    private String title;
    @SerializedName("product_items")
    private List<innerProduct> productDetails;

    /**
     * Not annotated, so Gson also fills it from a "products" key when present, and the merge in
     * getProductDetails is then skipped.
     */
    private List<innerProduct> products;

    @SerializedName("children")
    private List<ProductItems> childrenProductDetails;

    public static CategoryDetailMoreModel createFromJson(String json) {
        return new Gson().fromJson(json, CategoryDetailMoreModel.class);
    }

    /*
     * 检查数据完整性
     */
    @Override
    public List<String> getIntegrityErrors() {
        // Calling getProductDetails here also builds the cache, if it has not been built yet.
        List<String> list = new ArrayList<>();

        // 获取所有的product
        List<innerProduct> products = getProductDetails();

        if (StringUtils.isBlank(getTitle())) {
            list.add(IntegrityError.missing("DJCategoriesDetailTaxons.title").getMessage());
        }
        // An empty merged list adds one "empty" error instead of per-product errors; entries
        // without a product are skipped.
        if (CollectionUtils.isEmpty(products)) {
            list.add(IntegrityError.empty("DJCategoriesDetailTaxons").getMessage());
        } else {
            for (innerProduct product : products) {
                if (product.getProductDetail() != null) {
                    list.addAll(product.getProductDetail().getIntegrityErrors());
                }
            }
        }

        return list;
    }

    /**
     * Built once and cached: top-level items come first, then each child's in order. Children
     * may be absent.
     */
    public List<innerProduct> getProductDetails() {
        if (products == null) {
            products = new ArrayList<>();

            // Two entries count as the same only when both carry a product and the product ids
            // match, so entries without a product never match any other.
            CollectionUtils.Comparer<innerProduct> comparer = new CollectionUtils.Comparer<innerProduct>() {
                @Override
                public boolean equals(innerProduct a, innerProduct b) {
                    CategoryDetailModel.ProductDetail productA = a.getProductDetail();
                    CategoryDetailModel.ProductDetail productB = b.getProductDetail();
                    return productA != null && productB != null && productA.getId() == productB.getId();
                }
            };

            CollectionUtils.addAllDistinct(products, productDetails, comparer);

            if (childrenProductDetails != null) {
                for (ProductItems childrenProduct : childrenProductDetails) {
                    CollectionUtils.addAllDistinct(products, childrenProduct.getProductDetails(), comparer);
                }
            }
        }
        return products;
    }

    public String getTitle() {
        return title;
    }


    /**
     * One "children" group, holding its own product list.
     */
    public static class ProductItems {
        @SerializedName("product_items")
        private List<innerProduct> productDetails;

        private ProductItems() {
        }

        public List<innerProduct> getProductDetails() {
            return productDetails;
        }
    }

    /**
     * Pairs a product with a "position" value; the merge above does not use position.
     */
    public static class innerProduct {
        @SerializedName("product")
        private CategoryDetailModel.ProductDetail productDetail;
        private int position;

        public int getPosition() {
            return position;
        }

        public CategoryDetailModel.ProductDetail getProductDetail() {
            return productDetail;
        }
    }
}
