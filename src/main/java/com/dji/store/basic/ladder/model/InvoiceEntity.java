/*
 * Holds the invoice details that OrderCreateModel and OrderModel carry as invoice_attributes, and
 * turns them into a key-value map for a POST request. The ten string fields are filled one by one
 * through setters. toJsonMap then copies each field into a new HashMap under a key spelled like
 * the field name, and toString prints the same ten fields. The three constants are string codes
 * for kinds of electronic invoice, but nothing in this class checks invoice_type against them.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建发票所需要的实体类
 */
public class InvoiceEntity implements Serializable{

	/**
	 * 普通电子发票
	 */
	public static final String PERSONAL = "vat_personal_elec";

	/**
	 * 公司电子发票
	 */
	public static final String CORPORATE = "vat_corporate_elec";

	/**
	 * 专用电子发票
	 */
	public static final String SPECIAL = "vat_special_elec";

	/**
	 * 发票抬头
	 */
	private String invoice_title;

	/**
	 * 发票类型
	 */
	private String invoice_type;

	/**
	 * 税号
	 */
	private String enterprise_tax_number;

	/**
	 * 电子邮件
	 */
	private String email;

	/**
	 * 电话号码
	 */
	private String phone;

	/**
	 * Bank name，开户银行
	 */
	private String bank_name;

	/**
	 * Bank account，银行账号
	 */
	private String bank_account;

	/**
	 * Register address
	 */
	private String enterprise_address;

	/**
	 * Register phone number
	 */
	private String enterprise_phone;

	/**
	 * Email to receive important invoice information，收件邮箱
	 */
	private String invoice_email;


	/**
	 * Getters and setters hold values exactly as given, with no trimming or validation, and each
	 * field stays null until its setter runs.
	 */
	public String getBank_account() {
		return bank_account;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getEmail() {
		return email;
	}

	public String getEnterprise_address() {
		return enterprise_address;
	}

	public String getEnterprise_phone() {
		return enterprise_phone;
	}

	public String getEnterprise_tax_number() {
		return enterprise_tax_number;
	}

	public String getInvoice_email() {
		return invoice_email;
	}

	public String getInvoice_title() {
		return invoice_title;
	}

	public String getInvoice_type() {
		return invoice_type;
	}

	public String getPhone() {
		return phone;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnterprise_address(String enterprise_address) {
		this.enterprise_address = enterprise_address;
	}

	public void setEnterprise_phone(String enterprise_phone) {
		this.enterprise_phone = enterprise_phone;
	}

	public void setEnterprise_tax_number(String enterprise_tax_number) {
		this.enterprise_tax_number = enterprise_tax_number;
	}

	public void setInvoice_email(String invoice_email) {
		this.invoice_email = invoice_email;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 转化为post请求需要传入的参数
	 *
	 * @return Map集合
	 */
	public Map<Object, Object> toJsonMap () {
		// Each call builds a new map, so a caller may change it without touching this entity. Null
		// fields are still put, which gives entries with null values rather than missing keys.
		HashMap<Object, Object> invoiceMap = new HashMap<>();
		// The key strings are written out separately from the field names, so renaming a field
		// leaves its key unchanged, while editing a key changes the parameter name that gets sent.
		invoiceMap.put("invoice_title", invoice_title);
		invoiceMap.put("invoice_type", invoice_type);
		invoiceMap.put("enterprise_tax_number", enterprise_tax_number);
		invoiceMap.put("email", email);
		invoiceMap.put("phone", phone);
		invoiceMap.put("bank_name", bank_name);
		invoiceMap.put("bank_account", bank_account);
		invoiceMap.put("enterprise_address", enterprise_address);
		invoiceMap.put("enterprise_phone", enterprise_phone);
		invoiceMap.put("invoice_email", invoice_email);
		return invoiceMap;
	}

	@Override
	public String toString() {
		// Lists all ten fields in order, and a null field prints as the text null inside quotes,
		// for example invoice_title='null'.
		return "InvoiceEntity{" +
						"invoice_title='" + invoice_title + '\'' +
						", invoice_type='" + invoice_type + '\'' +
						", enterprise_tax_number='" + enterprise_tax_number + '\'' +
						", email='" + email + '\'' +
						", phone='" + phone + '\'' +
						", bank_name='" + bank_name + '\'' +
						", bank_account='" + bank_account + '\'' +
						", enterprise_address='" + enterprise_address + '\'' +
						", enterprise_phone='" + enterprise_phone + '\'' +
						", invoice_email='" + invoice_email + '\'' +
						'}';
	}

}
