/*
 * Carries the data for creating an order: a cart uuid, an email, a payment data string and a
 * nested OrderEntity with addresses, invoice, items and shipping choices. Callers build an
 * OrderEntity, fill it through its setters and attach it with setOrder. No method here validates
 * or combines fields.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class OrderCreateModel {


	/**
	 * cart_uuid
	 */
	private String cart_uuid;

	/**
	 * email
	 */
	private String email;

	/**
	 * Order
	 */
	private OrderEntity order;


	/**
	 * payment_data
	 */
	private String payment_data;

	public String getCart_uuid() {
		return cart_uuid;
	}

	public String getEmail() {
		return email;
	}

	public OrderEntity getOrder() {
		return order;
	}

	public String getPayment_data() {
		return payment_data;
	}

	public void setCart_uuid(String cart_uuid) {
		this.cart_uuid = cart_uuid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Stores the reference, so later changes made to the OrderEntity through its setters show up
	 * in this model too.
	 */
	public void setOrder(OrderEntity order) {
		this.order = order;
	}

	/**
	 * Here payment_data is a plain String, unlike OrderModel, where it is a JsonObject.
	 */
	public void setPayment_data(String payment_data) {
		this.payment_data = payment_data;
	}

	/**
	 * A static nested class, so an OrderEntity can be created with new
	 * OrderCreateModel.OrderEntity() without an outer instance. Primitive fields start at false or
	 * 0, so an unset agreement reads false and an unset credit_discount_cents reads 0.
	 */
	public static class OrderEntity {

		/**
		 * agreement
		 */
		private boolean agreement;

		/**
		 * Billing address attributes
		 */
		private AddressModel billing_address_attributes;

		/**
		 * coupon
		 */
		private String coupon;

		/**
		 * credit_discount_cents
		 */
		private int credit_discount_cents;

		/**
		 * currency
		 */
		private String currency;

		/**
		 * ext
		 */
		private String ext;

		/**
		 * gateway
		 */
		private String gateway;

		/**
		 * invoice_attributes
		 */
		private InvoiceEntity invoice_attributes;

		/**
		 * items_attributes
		 */
		private List<ProductIdEntity> items_attributes;

		/**
		 * shipping_address_attributes
		 */
		private AddressModel shipping_address_attributes;

		/**
		 * source
		 */
		private String source;

		/**
		 * track_with_sms
		 */
		private boolean track_with_sms;

		/**
		 * user_choose_ship_service
		 */
		private String user_choose_ship_service;

		public AddressModel getBilling_address_attributes() {
			return billing_address_attributes;
		}

		public String getCoupon() {
			return coupon;
		}

		public int getCredit_discount_cents() {
			return credit_discount_cents;
		}

		public String getCurrency() {
			return currency;
		}

		public String getExt() {
			return ext;
		}

		public String getGateway() {
			return gateway;
		}

		public InvoiceEntity getInvoice_attributes() {
			return invoice_attributes;
		}

		public List<ProductIdEntity> getItems_attributes() {
			return items_attributes;
		}

		public AddressModel getShipping_address_attributes() {
			return shipping_address_attributes;
		}

		public String getSource() {
			return source;
		}

		public String getUser_choose_ship_service() {
			return user_choose_ship_service;
		}

		public boolean isAgreement() {
			return agreement;
		}

		public boolean isTrack_with_sms() {
			return track_with_sms;
		}

		public void setAgreement(boolean agreement) {
			this.agreement = agreement;
		}

		public void setBilling_address_attributes(
				AddressModel billing_address_attributes) {
			this.billing_address_attributes = billing_address_attributes;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		/**
		 * Takes any whole number with no range check, so negative values are stored unchanged.
		 */
		public void setCredit_discount_cents(int credit_discount_cents) {
			this.credit_discount_cents = credit_discount_cents;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}

		public void setGateway(String gateway) {
			this.gateway = gateway;
		}

		/**
		 * Holds the InvoiceEntity object itself, not the map that its toJsonMap returns.
		 */
		public void setInvoice_attributes(InvoiceEntity invoice_attributes) {
			this.invoice_attributes = invoice_attributes;
		}

		/**
		 * The list is kept by reference, not copied, so adding items to it after this call changes
		 * what the order holds. A null list is stored as is.
		 */
		public void setItems_attributes(
				List<ProductIdEntity> items_attributes) {
			this.items_attributes = items_attributes;
		}

		public void setShipping_address_attributes(
				AddressModel shipping_address_attributes) {
			this.shipping_address_attributes = shipping_address_attributes;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setTrack_with_sms(boolean track_with_sms) {
			this.track_with_sms = track_with_sms;
		}

		public void setUser_choose_ship_service(String user_choose_ship_service) {
			this.user_choose_ship_service = user_choose_ship_service;
		}
	}
}
