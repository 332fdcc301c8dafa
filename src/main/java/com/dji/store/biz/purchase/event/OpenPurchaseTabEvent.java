/*
 * Holds a mutable tab-type integer; the no-argument constructor leaves it at 0, and setTabType can
 * change it later.
 */
package com.dji.store.biz.purchase.event;

public class OpenPurchaseTabEvent {

    private int mTabType = 0;

    public OpenPurchaseTabEvent(int mTabType) {
        this.mTabType = mTabType;
    }

    public int getTabType() {
        return mTabType;
    }

    public void setTabType(int type) {
        mTabType = type;
    }

    public OpenPurchaseTabEvent() {
    }
}
