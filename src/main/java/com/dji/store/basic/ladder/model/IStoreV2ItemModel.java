/*
 * Base for item models that carry a component_type string and must report integrity errors; each
 * subclass supplies getIntegrityErrors.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

import unnamed.IntegrityCheckable;

public abstract class IStoreV2ItemModel implements IntegrityCheckable {


    private String component_type;

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    @Override
    abstract public List getIntegrityErrors();
}
