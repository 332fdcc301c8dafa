/*
 * Invoice holder that adds a company_num string to the inherited title, email and phone fields.
 */
package com.dji.store.basic.ladder.model;

public class InvoiceCompanyModel extends InvoiceModel {

	private String company_num;

	public String getCompany_num() {
		return company_num;
	}

	public void setCompany_num(String company_num) {
		this.company_num = company_num;
	}
}
