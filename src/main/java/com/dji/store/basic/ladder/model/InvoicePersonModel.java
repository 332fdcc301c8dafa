/*
 * Subclass of InvoiceModel with no added fields or behaviour, so it differs only by type.
 */
package com.dji.store.basic.ladder.model;

public class InvoicePersonModel extends InvoiceModel {
}
