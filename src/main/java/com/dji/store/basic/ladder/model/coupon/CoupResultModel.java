/*
 * Holds a list of coupon code strings. The setter keeps the list reference it is given, and the
 * getter returns that same reference. The class is Serializable, so it can pass through Java
 * serialization.
 */
package com.dji.store.basic.ladder.model.coupon;

import java.io.Serializable;
import java.util.List;

public class CoupResultModel implements Serializable {

	private List<String> coupons_codes;

	public List<String> getCoupons_codes() {
		return coupons_codes;
	}

	public void setCoupons_codes(List<String> coupons_codes) {
		this.coupons_codes = coupons_codes;
	}
}
