/*
 * Connects the invoice detail screen's views to fields on InvoiceDetailActivity, and later
 * disconnects them. The constructor finds each view by id under source and stores it in the
 * matching target field. unbind undoes that by nulling this.target and then every field the
 * constructor set. The constructor has to finish before the activity reads any of these fields,
 * and unbind works only once per binding object.
 */
package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the activity. It becomes null after unbind, which is how a
   * second call is detected.
   */
  public InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or if the view is not of the
    // given class. The quoted string names the field in that error message.
    target.header = Utils.findRequiredViewAsType(source, R.id.head, "field 'header'", Header.class);
    target.invoiceTypeView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceType, "field 'invoiceTypeView'", TextView.class);
    target.invoiceTitleView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTitle, "field 'invoiceTitleView'", TextView.class);
    target.companyNumView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceCompanyNum, "field 'companyNumView'", TextView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyLayout, "field 'companyLayout'", LinearLayout.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.tvInvoicePhone, "field 'phoneView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceEmail, "field 'emailView'", TextView.class);
    // companyNumLine and titleLine are looked up without a type check, so the activity can only
    // treat them as plain View.
    target.companyNumLine = Utils.findRequiredView(source, R.id.vCompanyNumLine, "field 'companyNumLine'");
    target.detailTipView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDetailTip, "field 'detailTipView'", TextView.class);
    target.titleLine = Utils.findRequiredView(source, R.id.vTitleLine, "field 'titleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind always fails at the check above.
    this.target = null;

    // After these assignments the activity no longer holds the view tree, and any later read of
    // these fields in the activity gets null.
    target.header = null;
    target.invoiceTypeView = null;
    target.invoiceTitleView = null;
    target.companyNumView = null;
    target.companyLayout = null;
    target.phoneView = null;
    target.emailView = null;
    target.companyNumLine = null;
    target.detailTipView = null;
    target.titleLine = null;
  }
}
