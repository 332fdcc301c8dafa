/*
 * Holds one product variant: its title, float prices, currency code and symbol, weight, shipping
 * day, identifiers and nested cover, free-shipping and status objects. Getters and setters store
 * and return values as given, with no checks or conversion. The only logic is the out-of-stock
 * test, which reads the code of the nested status. The class implements Serializable, so instances
 * can pass through Java serialization.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class VariantsEntity implements Serializable {

	private String  	title; 
	private String    	currency_symbol; 
	private int    		weight;
	/**
	 * The three prices are floats here. The preview response further down uses integer cents
	 * instead.
	 */
	private float		origin_price;
	private float		price;
	private float		package_price;
	private String 		currency;
	private String 		shipping_day;
	private String 		id;
	


	private String 		slug;
	private String 		type;
	/**
	 * Kept as given. Nothing in this class uses it to scale or convert the float prices.
	 */
	private int 		subunit_to_unit;

	private CoverEntity cover;
	private FreeShippingEntity free_shipping;
	/**
	 * The status type is nested in ProductModel. isOutofStock reads only its code.
	 */
	private ProductModel.StatusEntity status;
	/**
	 * String.equals is case-sensitive, so only this exact text marks a variant as out of stock.
	 */
	public static final String OUT_OF_STOCK = "out_of_stock";

	public CoverEntity getCover() {
		return cover;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrency_symbol() {
		return currency_symbol;
	}

	public FreeShippingEntity getFree_shipping() {
		return free_shipping;
	}

	public String getId() {
		return id;
	}

	public float getOrigin_price() {
		return origin_price;
	}

	public float getPackage_price() {
		return package_price;
	}

	public float getPrice() {
		return price;
	}

	public String getShipping_day() {
		return shipping_day;
	}

	public String getSlug() {
		return slug;
	}

	public ProductModel.StatusEntity getStatus() {
		return status;
	}

	public int getSubunit_to_unit() {
		return subunit_to_unit;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Returns false when status is null, and also when its code is null, because equals is called
	 * on the constant and not on the code. For example, code "out_of_stock" gives true, while
	 * "OUT_OF_STOCK" or an empty code gives false.
	 */
	public boolean isOutofStock(){
		if(status != null){
			return OUT_OF_STOCK.equals(status.getCode());
		}
		return false;
	}

	public void setCover(CoverEntity cover) {
		this.cover = cover;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}

	public void setFree_shipping(FreeShippingEntity free_shipping) {
		this.free_shipping = free_shipping;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrigin_price(float origin_price) {
		this.origin_price = origin_price;
	}

	public void setPackage_price(float package_price) {
		this.package_price = package_price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setShipping_day(String shipping_day) {
		this.shipping_day = shipping_day;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setStatus(ProductModel.StatusEntity status) {
		this.status = status;
	}

	public void setSubunit_to_unit(int subunit_to_unit) {
		this.subunit_to_unit = subunit_to_unit;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
