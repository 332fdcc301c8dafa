/*
 * Base invoice holder with title, email and phone strings, each null until set.
 * InvoiceCompanyModel and InvoicePersonModel extend it, while InvoiceEntity is a separate class
 * with its own fields.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class InvoiceModel implements Serializable{

	/**
	 * invoice_title
	 */
	private String invoice_title;

	/**
	 * invoice_email
	 */
	private String invoice_email;

	/**
	 * invoice_phone
	 */
	private String invoice_phone;


	public String getInvoice_email() {
		return invoice_email;
	}

	public String getInvoice_phone() {
		return invoice_phone;
	}

	public String getInvoice_title() {
		return invoice_title;
	}

	public void setInvoice_email(String invoice_email) {
		this.invoice_email = invoice_email;
	}

	public void setInvoice_phone(String invoice_phone) {
		this.invoice_phone = invoice_phone;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

}
