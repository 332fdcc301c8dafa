/*
 * Small record of a slug, a source and a count, all kept as strings. Equality and hashing use only
 * the slug, so two entries with the same slug but different sources or counts count as one in a
 * set or as a map key.
 */
package com.dji.store.basic.ladder.model;

public class CommodityCacheModel {

    public static String DEFAULT_KEY = "unique";

    private String slug;
    private String source;
    private String count;

    public String getCount() {
        return count;
    }

    public String getSlug() {
        return slug;
    }

    public String getSource() {
        return source;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "CommodityCache{" +
                "slug='" + slug + '\'' +
                ", source='" + source + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so an instance of a subclass never equals a plain
        // CommodityCacheModel.
        if (obj == null || getClass() != obj.getClass()) return false;

        CommodityCacheModel that = (CommodityCacheModel) obj;

        // Only the slug decides equality; two null slugs are equal.
        return getSlug() != null ? getSlug().equals(that.getSlug()) : that.getSlug() == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null slug hashes to 0.
        return getSlug() != null ? getSlug().hashCode() : 0;
    }
}
