/*
 * Carries a show flag and an optional coupon detail, both of which can be changed after
 * construction through setters.
 */
package com.dji.store.basic.ladder.event;

import com.dji.store.basic.ladder.model.coupon.CoupAvailableModel;

public class ShowNewUserCoupTabEvent {
    /**
     * This constructor leaves detail null, so receivers must check getDetail() before using it.
     */
    public ShowNewUserCoupTabEvent(boolean flag) {
        isShow = flag;
    }

    public ShowNewUserCoupTabEvent(boolean flag, CoupAvailableModel.CouponDetail couponDetail) {
        isShow = flag;
        detail = couponDetail;
    }

    private CoupAvailableModel.CouponDetail detail;

    public CoupAvailableModel.CouponDetail getDetail() {
        return detail;
    }

    public void setDetail(CoupAvailableModel.CouponDetail detail) {
        this.detail = detail;
    }

    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
