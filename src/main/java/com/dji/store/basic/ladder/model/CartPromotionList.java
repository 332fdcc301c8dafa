/*
 * Response model that adds a list of Items to BaseModel's status and error, where each Item pairs
 * a product ean with its gift list. @Keep keeps the class through code shrinking, and the
 * @SerializedName annotations map the JSON keys gift_variant_ean, cover_url and gift_tips onto
 * shorter field names, so those fields can be renamed without changing the keys.
 */
package com.dji.store.basic.ladder.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.RefreshLayoutHelper;

@Keep
public class CartPromotionList extends BaseModel {
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        String ean;
        List<Gift> gifts;

        public String getEan() {
            return ean;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }


        public List<Gift> getGifts() {
            return gifts;
        }

        public void setGifts(List<Gift> gifts) {
            this.gifts = gifts;
        }

        public static class Gift {
            @SerializedName("gift_variant_ean")
            String ean;
            String title;
            @SerializedName("cover_url")
            String coverUrl;
            @SerializedName("gift_tips")
            String tips;
            int quantity;
            int position;

            /**
             * The cover address passes through RefreshLayoutHelper.formatUrl on every call; the
             * raw field itself stays unchanged.
             */
            public String getCoverUrl() {
                return RefreshLayoutHelper.formatUrl(coverUrl);
            }

            public String getEan() {
                return ean;
            }

            public int getPosition() {
                return position;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getTips() {
                return tips;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
