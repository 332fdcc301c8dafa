/*
 * Carries a coupon availability result: a device id, an available flag and a CouponDetail holding
 * the coupon list and two description texts. CouponItem holds each coupon's name, display
 * description and title. Every member is a plain accessor with no checks, so data, coupons and the
 * texts may all be null.
 */
package com.dji.store.basic.ladder.model.coupon;

import java.util.List;

public class CoupAvailableModel{

	private String device_id;
	/**
	 * A boolean field, so it reads false until it is set.
	 */
	private boolean available;
	private CouponDetail data;

	public CouponDetail getData() {
		return data;
	}

	public String getDevice_id() {
		return device_id;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void setData(CouponDetail data) {
		this.data = data;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	/**
	 * Groups the coupons with a toast text and an account text, all stored and returned unchanged.
	 */
	public static class CouponDetail {
		private List<CouponItem> coupons;
		private String toast_coupon_desc;
		private String account_coupon_desc;

		public String getAccount_coupon_desc() {
			return account_coupon_desc;
		}

		public List<CouponItem> getCoupons() {
			return coupons;
		}

		public String getToast_coupon_desc() {
			return toast_coupon_desc;
		}

		public void setAccount_coupon_desc(String account_coupon_desc) {
			this.account_coupon_desc = account_coupon_desc;
		}

		public void setCoupons(List<CouponItem> coupons) {
			this.coupons = coupons;
		}

		public void setToast_coupon_desc(String toast_coupon_desc) {
			this.toast_coupon_desc = toast_coupon_desc;
		}
	}

	/**
	 * One coupon's name, show description and title, each kept as a string with no parsing.
	 */
	public static class CouponItem {

		private String name;
		private String show_desc;
		private String title;

		public String getName() {
			return name;
		}

		public String getShow_desc() {
			return show_desc;
		}

		public String getTitle() {
			return title;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setShow_desc(String show_desc) {
			this.show_desc = show_desc;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
