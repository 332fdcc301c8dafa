/*
 * Binds the address-input screen's text field, root layout and a blank view to an
 * AddressPredictActivity. unbind() clears the activity reference and then all three fields, and
 * throws if it is called twice.
 */
package com.dji.store.biz.purchase.address.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class AddressPredictActivity_ViewBinding implements Unbinder {
  public AddressPredictActivity activity;

  @UiThread
  public AddressPredictActivity_ViewBinding(AddressPredictActivity activity, View view) {
    this.activity = activity;

    activity.addressInput = Utils.findRequiredViewAsType(view, R.id.edt_address, "field 'addressInput'", EditText.class);
    activity.rootView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // blankView is taken as a plain View, so any view type with the blank_view id satisfies the
    // lookup.
    activity.blankView = Utils.findRequiredView(view, R.id.blank_view, "field 'blankView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPredictActivity activity = this.activity;
    // Null here means unbind() already ran. The throw stops the fields being cleared a second
    // time.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.addressInput = null;
    activity.rootView = null;
    activity.blankView = null;
  }
}
