/*
 * Connects the invoice edit screen's views to fields on InvoiceEditActivity, and later disconnects
 * them. The constructor runs one required lookup per field in a fixed order and casts each result
 * to the field's class. unbind clears this.target first and then nulls every field the constructor
 * set. The binding must be created on the UI thread before the activity touches these fields, and
 * it can be unbound only once.
 */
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

public class InvoiceEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value to reject a second call.
   */
  public InvoiceEditActivity target;

  @UiThread
  public InvoiceEditActivity_ViewBinding(InvoiceEditActivity target, View source) {
    this.target = target;

    // Lookups run in order. If, say, the fourth one (personLayout) throws, header, invoiceNoLayout
    // and invoiceNoImage are already assigned on the activity and all later fields stay unset.
    target.header = Utils.findRequiredViewAsType(source, R.id.head, "field 'header'", Header.class);
    // The no-invoice, person and company choices each get a LinearLayout and an ImageView. The
    // person and company choices also get an editor LinearLayout bound below.
    target.invoiceNoLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceNoLayout, "field 'invoiceNoLayout'", LinearLayout.class);
    target.invoiceNoImage = Utils.findRequiredViewAsType(source, R.id.ivInvoiceNoImg, "field 'invoiceNoImage'", ImageView.class);
    target.personLayout = Utils.findRequiredViewAsType(source, R.id.llInvoicePersonLayout, "field 'personLayout'", LinearLayout.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.ivInvoicePersonImg, "field 'personImage'", ImageView.class);
    target.personEditorLayout = Utils.findRequiredViewAsType(source, R.id.llInvoicePersonEditor, "field 'personEditorLayout'", LinearLayout.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyLayout, "field 'companyLayout'", LinearLayout.class);
    target.companyImage = Utils.findRequiredViewAsType(source, R.id.ivInvoiceCompanyImg, "field 'companyImage'", ImageView.class);
    target.companyEditorLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceCompanyEditor, "field 'companyEditorLayout'", LinearLayout.class);
    // submitButton expects tvSubmit to be a SubmitButton. If the layout declares a different class,
    // binding fails at the cast check instead of later at use.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'submitButton'", SubmitButton.class);
    // Seven EditTexts follow: three for the person form and four for the company form. Only the
    // company form has a number field.
    target.personTitleEdit = Utils.findRequiredViewAsType(source, R.id.etPersonTitle, "field 'personTitleEdit'", EditText.class);
    target.personPhoneEdit = Utils.findRequiredViewAsType(source, R.id.etPersonPhone, "field 'personPhoneEdit'", EditText.class);
    target.personEmailEdit = Utils.findRequiredViewAsType(source, R.id.etPersonEmail, "field 'personEmailEdit'", EditText.class);
    target.companyTitleEdit = Utils.findRequiredViewAsType(source, R.id.etCompanyTitle, "field 'companyTitleEdit'", EditText.class);
    target.companyNumEdit = Utils.findRequiredViewAsType(source, R.id.etCompanyNum, "field 'companyNumEdit'", EditText.class);
    target.companyPhoneEdit = Utils.findRequiredViewAsType(source, R.id.etCompanyPhone, "field 'companyPhoneEdit'", EditText.class);
    target.companyEmailEdit = Utils.findRequiredViewAsType(source, R.id.etCompanyEmail, "field 'companyEmailEdit'", EditText.class);
    target.invoiceTipView = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTip, "field 'invoiceTipView'", TextView.class);
    target.knowMoreView = Utils.findRequiredViewAsType(source, R.id.tvKnowMore, "field 'knowMoreView'", TextView.class);
    // Each error TextView here pairs with one EditText above, one for one, following the Ex suffix
    // on its id.
    target.personTitleError = Utils.findRequiredViewAsType(source, R.id.tvPersonTitleEx, "field 'personTitleError'", TextView.class);
    target.personPhoneError = Utils.findRequiredViewAsType(source, R.id.tvPersonPhoneEx, "field 'personPhoneError'", TextView.class);
    target.personEmailError = Utils.findRequiredViewAsType(source, R.id.tvPersonEmailEx, "field 'personEmailError'", TextView.class);
    target.companyTitleError = Utils.findRequiredViewAsType(source, R.id.tvCompanyTitleEx, "field 'companyTitleError'", TextView.class);
    target.companyNumError = Utils.findRequiredViewAsType(source, R.id.tvCompanyNumEx, "field 'companyNumError'", TextView.class);
    target.companyPhoneError = Utils.findRequiredViewAsType(source, R.id.tvCompanyPhoneEx, "field 'companyPhoneError'", TextView.class);
    target.companyEmailError = Utils.findRequiredViewAsType(source, R.id.tvCompanyEmailEx, "field 'companyEmailError'", TextView.class);
    // Person and company phone and email rows are bound as LinearLayouts separate from their
    // EditTexts. There is no such row layout for either title field or for the company number.
    target.personPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llPersonPhoneLayout, "field 'personPhoneLayout'", LinearLayout.class);
    target.personEmailLayout = Utils.findRequiredViewAsType(source, R.id.llPersonEmailLayout, "field 'personEmailLayout'", LinearLayout.class);
    target.companyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyPhoneLayout, "field 'companyPhoneLayout'", LinearLayout.class);
    target.companyEmailLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyEmailLayout, "field 'companyEmailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceEditActivity target = this.target;
    // unbind on an already-unbound instance always throws here instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the activity is released even though the field clearing below follows.
    this.target = null;

    // Every field the constructor assigned is nulled here. When a field is added to the
    // constructor, add it to this list too, or the activity keeps a stale view after unbind.
    target.header = null;
    target.invoiceNoLayout = null;
    target.invoiceNoImage = null;
    target.personLayout = null;
    target.personImage = null;
    target.personEditorLayout = null;
    target.companyLayout = null;
    target.companyImage = null;
    target.companyEditorLayout = null;
    target.submitButton = null;
    target.personTitleEdit = null;
    target.personPhoneEdit = null;
    target.personEmailEdit = null;
    target.companyTitleEdit = null;
    target.companyNumEdit = null;
    target.companyPhoneEdit = null;
    target.companyEmailEdit = null;
    target.invoiceTipView = null;
    target.knowMoreView = null;
    target.personTitleError = null;
    target.personPhoneError = null;
    target.personEmailError = null;
    target.companyTitleError = null;
    target.companyNumError = null;
    target.companyPhoneError = null;
    target.companyEmailError = null;
    target.personPhoneLayout = null;
    target.personEmailLayout = null;
    target.companyPhoneLayout = null;
    target.companyEmailLayout = null;
  }
}
