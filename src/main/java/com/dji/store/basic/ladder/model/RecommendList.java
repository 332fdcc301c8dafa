/*
 * Holds a list of recommended products, each with a title, url, price in cents and cover image,
 * with Gson annotations mapping the snake_case JSON names.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefreshLayoutHelper;

public class RecommendList {


    private List<Product> data;


    /**
     * Starts data as an empty list, so a freshly constructed instance returns an empty list rather
     * than null.
     */
    public RecommendList() {
        data = new ArrayList<>();
    }


    public List<Product> getData() {
        return data;
    }


    public static class Product {

        private String title;
        private String url;

        @SerializedName("price_cents")
        private long priceCents;
        @SerializedName("cover_images")
        private CoverImageModel coverImage;

        public Product() {
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public long getPriceCents() {
            return priceCents;
        }

        /**
         * Reads coverImage without a null check, so a product with no coverImage set throws
         * NullPointerException here; only the medium image is passed to
         * RefreshLayoutHelper.formatUrl.
         */
        public String getCoverImage() {
            return RefreshLayoutHelper.formatUrl(coverImage.getMedium());
        }

    }
}
