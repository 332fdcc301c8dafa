/*
 * Holds a product reference by id and eans string with a quantity and a bind id and type, exposing
 * plain getters and setters and a readable toString.
 */
package com.dji.store.basic.ladder.model;

public class ProductSimpleModel {

    private String id;
    private String eans;
    private int qty;
    private String bind_id;
    private String bind_type;

    public String getBind_id() {
        return bind_id;
    }

    public String getBind_type() {
        return bind_type;
    }

    public String getEans() {
        return eans;
    }

    public String getId() {
        return id;
    }

    public int getQty() {
        return qty;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setEans(String eans) {
        this.eans = eans;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }


    @Override
    public String toString() {
        // eans is left out, so two instances that differ only in eans print the same; a null
        // string field prints as 'null' inside its quotes.
        return  "ProductSimpleModel{id='" + id + '\'' +
                ", qty=" + qty +
                ", bind_id='" + bind_id + '\'' +
                ", bind_type='" + bind_type + '\'' +
                '}';
    }
}
