/*
 * Describes a nested content tree four levels deep. A top object with id, render and slug holds
 * ItemsBean entries; each of those holds GroupBean entries, and each group wraps a single ItemBean
 * with cover, link, title and type. Only ItemBean has logic: it builds a full cover URL and tells
 * whether the entry is a video. Every level is marked @Keep, which stops Android code shrinking
 * from removing or renaming these classes and their members.
 */
package com.dji.store.basic.ladder.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShoppingCardBean {

    private int id;
    private String render;
    private String slug;
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getRender() {
        return render;
    }

    public String getSlug() {
        return slug;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setRender(String render) {
        this.render = render;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * ItemsBean and the classes inside it are static nested classes, so they can be created
     * without an enclosing ShoppingCardBean instance.
     */
    @Keep
    public static class ItemsBean {

        private int id;
        private String render;
        private String slug;
        private List<GroupBean> group;

        public List<GroupBean> getGroup() {
            return group;
        }

        public int getId() {
            return id;
        }

        public String getRender() {
            return render;
        }

        public String getSlug() {
            return slug;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRender(String render) {
            this.render = render;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        @Keep
        public static class GroupBean {

            private int id;
            /**
             * Unlike the levels above it, a group carries exactly one item rather than a list of
             * them.
             */
            private ItemBean item;
            private String render;
            private String slug;

            public int getId() {
                return id;
            }

            public ItemBean getItem() {
                return item;
            }

            public String getRender() {
                return render;
            }

            public String getSlug() {
                return slug;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            public void setRender(String render) {
                this.render = render;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            @Keep
            public static class ItemBean {
                /**
                 * Compared case-sensitively against type in isVideo. Because equals is called on
                 * the constant, a null type simply gives false.
                 */
                private static final String TYPE_VIDEO = "video";

                private String cover;
                private String link;
                private String title;
                private String type;

                public String getCover() {
                    return cover;
                }

                public String getCoverUrl() {
                    return "https:" + cover;
                }

                public String getLink() {
                    return link;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public boolean isVideo() {
                    return TYPE_VIDEO.equals(type);
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
