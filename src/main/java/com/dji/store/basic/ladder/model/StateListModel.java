/*
 * Holds two lists of StateModel entries under the fields ca and us, each with its own getter and
 * setter and no logic.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class StateListModel {

    private List<StateModel> ca;
    private List<StateModel> us;

    public List<StateModel> getCa() {
        return ca;
    }

    public List<StateModel> getUs() {
        return us;
    }

    public void setCa(List<StateModel> ca) {
        this.ca = ca;
    }

    public void setUs(List<StateModel> us) {
        this.us = us;
    }
}
