/*
 * Serializable holder of order fields: number, total as text and in cents, status and display
 * status strings, gateway, shipping address and day, redirect url and uuid. There is no logic, and
 * each value goes in and out through a getter and setter.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Java serialization of an instance needs gateway and shipping_address to be Serializable whenever
 * they are non-null, otherwise writing fails with NotSerializableException.
 */
public class OrderIntentModel implements Serializable {

	/**
	 * gateway
	 */
	private PayModel gateway;

	/**
	 *order_num
	 */
	private String orderNum;

	/**
	 * pay_redirect_url
	 */
	private String pay_redirect_url;

	/**
	 * shipping_address
	 */
	private AddressModel shipping_address;

	/**
	 * shipping_day
	 * 快递时间
	 */
	private String shipping_day;

	/**
	 * show_status
	 */
	private String show_status;

	/**
	 * status
	 */
	private String status;

	/**
	 *total_price
	 */
	private String totalPrice;

	/**
	 * total_cents
	 */
	private int total_cents;

	/**
	 * uuid
	 */
	private String uuid;


	public PayModel getGateway() {
		return gateway;
	}

	/**
	 * orderNum and totalPrice are camelCase and carry no name annotation, so a mapper that matches
	 * by field name uses orderNum, not the order_num named in its comment.
	 */
	public String getOrderNum() {
		return orderNum;
	}

	public String getPay_redirect_url() {
		return pay_redirect_url;
	}

	public AddressModel getShipping_address() {
		return shipping_address;
	}

	public String getShipping_day() {
		return shipping_day;
	}

	public String getShow_status() {
		return show_status;
	}

	public String getStatus() {
		return status;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public int getTotal_cents() {
		return total_cents;
	}

	public String getUuid() {
		return uuid;
	}

	public void setGateway(
			PayModel gateway) {
		this.gateway = gateway;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPay_redirect_url(String pay_redirect_url) {
		this.pay_redirect_url = pay_redirect_url;
	}

	public void setShipping_address(AddressModel shipping_address) {
		this.shipping_address = shipping_address;
	}

	public void setShipping_day(String shipping_day) {
		this.shipping_day = shipping_day;
	}

	public void setShow_status(String show_status) {
		this.show_status = show_status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * total_cents is an int set independently of totalPrice, and nothing here keeps the two in
	 * step.
	 */
	public void setTotal_cents(int total_cents) {
		this.total_cents = total_cents;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
