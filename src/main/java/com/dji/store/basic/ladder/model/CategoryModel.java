/*
 * Gson-style beans for category data whose field names match snake_case JSON keys. A category
 * carries a cover, extra display data, a product list and child flags. CategoryList and
 * ProductsList each wrap a list of categories under their own key, "categories" or "home_lists".
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryModel {
    private CoverEntity cover;
    private ExtraData extend_data;
    private boolean has_children;
    private ArrayList<ProductModel> products;
    private String slug;
    private String sub_title;
    private String title;

    public CoverEntity getCover() {
        return cover;
    }

    public ExtraData getExtend_data() {
        return extend_data;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public String getSlug() {
        return slug;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHas_children() {
        return has_children;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setExtend_data(ExtraData extend_data) {
        this.extend_data = extend_data;
    }

    public void setHas_children(boolean has_children) {
        this.has_children = has_children;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class CategoryList extends BaseModel {
        private List<CategoryModel> categories;

        public List<CategoryModel> getCategoryList() {
            return categories;
        }

        public void setCategoryList(List<CategoryModel> categories) {
            this.categories = categories;
        }
    }

    /**
     * Serializable on its own, so it can be passed through Java serialization even though
     * CategoryModel is not.
     */
    public static class ExtraData implements Serializable {
        private String background;
        private String cover;
        private List<String> key_words;

        public String getBackground() {
            return background;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getKey_words() {
            return key_words;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setKey_words(List<String> key_words) {
            this.key_words = key_words;
        }
    }

    /**
     * The getter and setter names differ from the key they wrap; JSON must use "home_lists".
     */
    public static class ProductsList extends BaseModel {
        private List<CategoryModel> home_lists;

        public List<CategoryModel> getProductsList() {
            return home_lists;
        }

        public void setProductsList(List<CategoryModel> home_lists) {
            this.home_lists = home_lists;
        }
    }
}
