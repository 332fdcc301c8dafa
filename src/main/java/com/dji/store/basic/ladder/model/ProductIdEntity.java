/*
 * Holds the references to one purchasable line (an id, an item_id, a quantity, a bind_type and a
 * binding_variant_id) as plain fields with accessors and no logic.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class ProductIdEntity implements Serializable {

    /**
     * id : 1592403031
     * item_id : 1580660734
     * quantity : 1
     * bind_type : pack
     * binding_variant_id : 1560999213
     */

    private String id;
    /**
     * Both ids are Strings, while binding_variant_id is an int, so callers must convert when
     * matching them against each other.
     */
    private String item_id;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int quantity;
    /**
     * Named bind_type here, whereas ProductEntity uses binding_type for its binding field.
     */
    private String bind_type;
    private int binding_variant_id;

    public String getBind_type() {
        return bind_type;
    }

    public int getBinding_variant_id() {
        return binding_variant_id;
    }

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setBinding_variant_id(int binding_variant_id) {
        this.binding_variant_id = binding_variant_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
