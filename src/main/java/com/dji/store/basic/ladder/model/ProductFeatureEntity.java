/*
 * Groups a product's feature content into four lists. feature, video and key_parameters hold
 * ProductParamEntity items, and smart_flight holds SmartEntity items, each with a title, an image,
 * a type and a boolean value. There is no logic; every list may be null until it is set.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

public class ProductFeatureEntity implements Serializable {

    /**
     * The field is named feature, but its accessors are getFeatures and setFeatures, so
     * reflection-based serialization uses the field name, not the accessor name.
     */
    private List<ProductParamEntity> feature;
    private List<ProductParamEntity> video;
    private List<ProductParamEntity> key_parameters;
    private List<SmartEntity> smart_flight;

    public List<ProductParamEntity> getFeatures() {
        return feature;
    }

    public List<ProductParamEntity> getKey_parameters() {
        return key_parameters;
    }

    public List<SmartEntity> getSmart_flight() {
        return smart_flight;
    }

    public List<ProductParamEntity> getVideo() {
        return video;
    }

    public void setFeatures(List<ProductParamEntity> features) {
        this.feature = features;
    }

    public void setKey_parameters(List<ProductParamEntity> key_parameters) {
        this.key_parameters = key_parameters;
    }

    public void setSmart_flight(List<SmartEntity> smart_flight) {
        this.smart_flight = smart_flight;
    }

    public void setVideo(List<ProductParamEntity> video) {
        this.video = video;
    }

    /**
     * One smart-flight entry; value is a primitive boolean, so it reads false when never set.
     */
    public static class SmartEntity implements Serializable {
        /**
         * title : 飛行性能開關
         * type : swayswitch
         * value : true
         */

        private String title;
        private String img;
        private String type;
        private boolean value;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isValue() {
            return value;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
