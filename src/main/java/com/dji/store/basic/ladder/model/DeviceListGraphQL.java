/*
 * Maps a GraphQL response that lists the user's devices. The top-level data object holds the
 * myDevices array, which is read into list. Each Item exposes a name, cover, nickname, sn and
 * slug. Every class here is read-only, so values arrive only through reflective deserialization.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListGraphQL {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Binds the GraphQL field myDevices to list; list stays null if the key is missing.
         */
        @SerializedName("myDevices")
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }
    }

    public static class Item {

        private String name;
        private String cover;
        /**
         * The camelCase key nickName maps onto the lowercase field nickname.
         */
        @SerializedName("nickName")
        private String nickname;
        private String sn;
        private String slug;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSN() {
            return sn;
        }

        public String getSlug() {
            return slug;
        }
    }
}
