/*
 * Invoice details on the Js side, with converters to and from the native InvoiceEntity. Both
 * converters map field by field and turn every null, including a null input object, into an empty
 * string.
 */
package com.dji.store.basic.ladder.model

import java.io.Serializable

/**
 * Serializable, so instances can be stored as Intent or Bundle extras; receiverName and callback
 * are var and can change after construction.
 */
data class JsInvoice(
    val invoiceType: String?,
    val invoiceTitle: String?,
    val enterpriseTaxNumber: String?,
    val phone: String?,
    val email: String?,
    var receiverName: String?,
    val bankName: String?,
    val bankAccount: String?,
    val enterpriseAddress: String?,
    val enterprisePhone: String?,
    val invoiceEmail: String?,
    var callback: String?,
) : Serializable

/**
 * receiverName and callback are not carried over, and a null js still yields a fresh entity with
 * all ten fields set to empty strings.
 */
fun jsInvoiceToNativeInvoice(js: JsInvoice?): InvoiceEntity {
    return InvoiceEntity().apply {
        this.invoice_title = js?.invoiceTitle ?: ""
        this.invoice_type = js?.invoiceType ?: ""
        this.enterprise_tax_number = js?.enterpriseTaxNumber ?: ""
        this.phone = js?.phone ?: ""
        this.email = js?.email ?: ""
        this.bank_name = js?.bankName ?: ""
        this.bank_account = js?.bankAccount ?: ""
        this.enterprise_address = js?.enterpriseAddress ?: ""
        this.enterprise_phone = js?.enterprisePhone ?: ""
        this.invoice_email = js?.invoiceEmail ?: ""
    }
}

/**
 * receiverName comes from the separate name argument rather than the entity, and callback always
 * starts as null for the caller to set afterwards.
 */
fun nativeInvoiceToJsInvoice(native: InvoiceEntity?, name: String?): JsInvoice {
    return JsInvoice(
        invoiceType =  native?.invoice_type ?: "",
        invoiceTitle = native?.invoice_title ?: "",
        enterpriseTaxNumber =  native?.enterprise_tax_number ?: "",
        phone = native?.phone ?: "",
        email = native?.email ?: "",
        receiverName = name ?: "",
        bankName = native?.bank_name ?: "",
        bankAccount = native?.bank_account ?: "",
        enterpriseAddress = native?.enterprise_address ?: "",
        enterprisePhone = native?.enterprise_phone ?: "",
        invoiceEmail = native?.invoice_email ?: "",
        callback = null
    )
}
