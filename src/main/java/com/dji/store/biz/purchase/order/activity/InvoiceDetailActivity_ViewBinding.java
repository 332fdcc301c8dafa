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

/**
 * Binds InvoiceDetailActivity's view fields from source, and unbind() nulls them again so the
 * activity stops holding views. Each field set here must also be cleared in unbind().
 */
public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  public InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source has no view with this id or the view is
    // not of the given class. The quoted field name is used in that message.
    target.header = Utils.findRequiredViewAsType(source, R.id.head, "field 'header'", Header.class);
    target.invoiceType = Utils.findRequiredViewAsType(source, R.id.tvInvoiceType, "field 'invoiceType'", TextView.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTitle, "field 'invoiceTitle'", TextView.class);
    target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.tvInvoiceCompanyNum, "field 'invoiceNum'", TextView.class);
    target.companyNumLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyLayout, "field 'companyNumLayout'", LinearLayout.class);
    target.invoicePhone = Utils.findRequiredViewAsType(source, R.id.tvInvoicePhone, "field 'invoicePhone'", TextView.class);
    target.invoiceEmail = Utils.findRequiredViewAsType(source, R.id.tvInvoiceEmail, "field 'invoiceEmail'", TextView.class);
    // numLine and titleLine are looked up without a type check, so the activity can only treat
    // them as plain View.
    target.numLine = Utils.findRequiredView(source, R.id.vCompanyNumLine, "field 'numLine'");
    target.tip = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDetailTip, "field 'tip'", TextView.class);
    target.titleLine = Utils.findRequiredView(source, R.id.vTitleLine, "field 'titleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // A second unbind() fails here, because this.target is set to null before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.invoiceType = null;
    target.invoiceTitle = null;
    target.invoiceNum = null;
    target.companyNumLayout = null;
    target.invoicePhone = null;
    target.invoiceEmail = null;
    target.numLine = null;
    target.tip = null;
    target.titleLine = null;
  }
}
