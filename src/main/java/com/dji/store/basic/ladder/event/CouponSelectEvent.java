package com.dji.store.basic.ladder.event;

import com.dji.store.basic.ladder.model.CouponModel;

/** A coupon was picked in a coupon list (null: none). */
public class CouponSelectEvent {
    private final CouponModel couponModel;

    public CouponSelectEvent(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public CouponModel getCouponModel() {
        return couponModel;
    }
}
