/*
 * Holds a free-shipping flag with an accompanying text. The flag starts false and the text null
 * until they are set.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class FreeShippingEntity implements Serializable{
    private boolean free_shipping;
    private String text;

    public String getText() {
        return text;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public void setText(String text) {
        this.text = text;
    }
}
