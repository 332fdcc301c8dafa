/*
 * Carries an Alipay result string plus an isH5 flag; the one-argument constructor leaves isH5
 * false until setH5 is called.
 */
package com.dji.store.biz.purchase.event;

public class AliPayResultEvent {

    private String result;
    private boolean isH5;

    public AliPayResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public boolean isH5() {
        return isH5;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public AliPayResultEvent(String result, boolean isH5) {
        this.result = result;
        this.isH5 = isH5;
    }
}
