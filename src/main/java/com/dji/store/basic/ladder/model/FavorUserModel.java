/*
 * Pairs an id of its own with a DjiUserModel. The nested FavorListReturn builds on BaseModel to
 * wrap a list of these with paging meta_data.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

public class FavorUserModel implements Serializable{
    private int id;
    private DjiUserModel user;

    public int getId() {
        return id;
    }

    public DjiUserModel getUser() {
        return user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(DjiUserModel user) {
        this.user = user;
    }

    /**
     * Unlike DjiUserModel.UserList, this wrapper is a static nested class and holds a List rather
     * than an ArrayList.
     */
    public static class FavorListReturn extends BaseModel {

        private List<FavorUserModel> data;

        private MetaDataEntity meta_data;

        public List<FavorUserModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setData(List<FavorUserModel> data) {
            this.data = data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }
}
