package com.dji.store.basic.ladder.model;

/** A row of the country list: a continent header (type 0, data its name) or a country (type 1). */
public class CountryItemModel {

    private Object data;
    private int type;
    private boolean checked;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
