/*
 * Wraps a list of item and version string pairs, each held in the nested VersionControlItem. The
 * list and its entries have plain accessors with no checks, so the list is null until set.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class VersionControlList {

    private List<VersionControlItem> item;

    public List<VersionControlItem> getItem() {
        return item;
    }

    public void setItem(List<VersionControlItem> item) {
        this.item = item;
    }

    /**
     * One entry: an item name and its version, both kept as free-form strings that this class
     * never compares or parses.
     */
    public static class VersionControlItem {
        private String item;
        private String version;

        public String getItem() {
            return item;
        }

        public String getVersion() {
            return version;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
