package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.R;

/**
 * Binds the 30 view fields of InvoiceEditActivity. unbind() clears exactly the same 30, so any
 * binding added to the constructor has to be nulled there as well, or the activity keeps a view
 * reference after unbinding.
 */
public class InvoiceEditActivity_ViewBinding implements Unbinder {
  public InvoiceEditActivity target;

  /**
   * Call on the main thread, since the lookups read the view tree under source.
   */
  @UiThread
  public InvoiceEditActivity_ViewBinding(InvoiceEditActivity target, View source) {
    // target is stored before the lookups. If one lookup throws, the fields assigned before it
    // stay set on the activity, and no binding object is returned that could clear them.
    this.target = target;

    // This screen finds its header under id head, while the order screens use header. The id must
    // match this activity's own layout, not the others'.
    target.header = Utils.findRequiredViewAsType(source, R.id.head, "field 'header'", Header.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceNoLayout, "field 'noLayout'", LinearLayout.class);
    target.noSelect = Utils.findRequiredViewAsType(source, R.id.ivInvoiceNoImg, "field 'noSelect'", ImageView.class);
    target.personLayout = Utils.findRequiredViewAsType(source, R.id.llInvoicePersonLayout, "field 'personLayout'", LinearLayout.class);
    target.personSelect = Utils.findRequiredViewAsType(source, R.id.ivInvoicePersonImg, "field 'personSelect'", ImageView.class);
    target.personEditor = Utils.findRequiredViewAsType(source, R.id.llInvoicePersonEditor, "field 'personEditor'", LinearLayout.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyLayout, "field 'companyLayout'", LinearLayout.class);
    target.companySelect = Utils.findRequiredViewAsType(source, R.id.ivInvoiceCompanyImg, "field 'companySelect'", ImageView.class);
    target.companyEditor = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyEditor, "field 'companyEditor'", LinearLayout.class);
    // submit expects tvSubmit to be a SubmitButton. If the layout declares a different class,
    // binding fails at the cast check instead of later at use.
    target.submit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'submit'", SubmitButton.class);
    target.invoicePersonTitle = Utils.findRequiredViewAsType(source, R.id.etPersonTitle, "field 'invoicePersonTitle'", EditText.class);
    target.invoicePersonPhone = Utils.findRequiredViewAsType(source, R.id.etPersonPhone, "field 'invoicePersonPhone'", EditText.class);
    target.invoicePersonEmail = Utils.findRequiredViewAsType(source, R.id.etPersonEmail, "field 'invoicePersonEmail'", EditText.class);
    target.invoiceCompanyTitle = Utils.findRequiredViewAsType(source, R.id.etCompanyTitle, "field 'invoiceCompanyTitle'", EditText.class);
    target.invoiceCompanyNum = Utils.findRequiredViewAsType(source, R.id.etCompanyNum, "field 'invoiceCompanyNum'", EditText.class);
    target.invoiceCompanyPhone = Utils.findRequiredViewAsType(source, R.id.etCompanyPhone, "field 'invoiceCompanyPhone'", EditText.class);
    target.invoiceCompanyEmail = Utils.findRequiredViewAsType(source, R.id.etCompanyEmail, "field 'invoiceCompanyEmail'", EditText.class);
    target.invoiceTip = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTip, "field 'invoiceTip'", TextView.class);
    target.knowMore = Utils.findRequiredViewAsType(source, R.id.tvKnowMore, "field 'knowMore'", TextView.class);
    target.personTitleEx = Utils.findRequiredViewAsType(source, R.id.tvPersonTitleEx, "field 'personTitleEx'", TextView.class);
    target.personPhoneEx = Utils.findRequiredViewAsType(source, R.id.tvPersonPhoneEx, "field 'personPhoneEx'", TextView.class);
    target.personEmailEx = Utils.findRequiredViewAsType(source, R.id.tvPersonEmailEx, "field 'personEmailEx'", TextView.class);
    target.companyTitleEx = Utils.findRequiredViewAsType(source, R.id.tvCompanyTitleEx, "field 'companyTitleEx'", TextView.class);
    target.companyNumEx = Utils.findRequiredViewAsType(source, R.id.tvCompanyNumEx, "field 'companyNumEx'", TextView.class);
    target.companyPhoneEx = Utils.findRequiredViewAsType(source, R.id.tvCompanyPhoneEx, "field 'companyPhoneEx'", TextView.class);
    target.companyEmailEx = Utils.findRequiredViewAsType(source, R.id.tvCompanyEmailEx, "field 'companyEmailEx'", TextView.class);
    target.personPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llPersonPhoneLayout, "field 'personPhoneLayout'", LinearLayout.class);
    target.personEmailLayout = Utils.findRequiredViewAsType(source, R.id.llPersonEmailLayout, "field 'personEmailLayout'", LinearLayout.class);
    target.companyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyPhoneLayout, "field 'companyPhoneLayout'", LinearLayout.class);
    target.companyEmailLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyEmailLayout, "field 'companyEmailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceEditActivity target = this.target;
    // Guards against a double unbind(). The first call clears this.target, so any later call ends
    // here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so the view tree is not
    // kept reachable through the activity after unbinding.
    target.header = null;
    target.noLayout = null;
    target.noSelect = null;
    target.personLayout = null;
    target.personSelect = null;
    target.personEditor = null;
    target.companyLayout = null;
    target.companySelect = null;
    target.companyEditor = null;
    target.submit = null;
    target.invoicePersonTitle = null;
    target.invoicePersonPhone = null;
    target.invoicePersonEmail = null;
    target.invoiceCompanyTitle = null;
    target.invoiceCompanyNum = null;
    target.invoiceCompanyPhone = null;
    target.invoiceCompanyEmail = null;
    target.invoiceTip = null;
    target.knowMore = null;
    target.personTitleEx = null;
    target.personPhoneEx = null;
    target.personEmailEx = null;
    target.companyTitleEx = null;
    target.companyNumEx = null;
    target.companyPhoneEx = null;
    target.companyEmailEx = null;
    target.personPhoneLayout = null;
    target.personEmailLayout = null;
    target.companyPhoneLayout = null;
    target.companyEmailLayout = null;
  }
}
