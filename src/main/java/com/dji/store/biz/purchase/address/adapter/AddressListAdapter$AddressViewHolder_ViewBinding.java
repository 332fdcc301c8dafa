/*
 * Connects the address row holder's public view fields to the views of one inflated row, and
 * clears them again. The constructor looks up each id under the given source view and stores the
 * typed result in the holder. unbind releases those references and works once per binding: a
 * second call finds target already null and throws.
 */
package com.dji.store.biz.purchase.address.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class AddressListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public AddressListAdapter.AddressViewHolder target;

  @UiThread
  public AddressListAdapter$AddressViewHolder_ViewBinding(AddressListAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, so the row layout must keep these ids and types.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtUserPhone = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'txtUserPhone'", TextView.class);
    target.txtUserAddress = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'txtUserAddress'", TextView.class);
    target.txtAddressEdit = Utils.findRequiredViewAsType(source, R.id.txt_address_edit, "field 'txtAddressEdit'", LinearLayout.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    // separator is looked up without a class check, so any kind of View under item_separator is
    // accepted.
    target.separator = Utils.findRequiredView(source, R.id.item_separator, "field 'separator'");
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtUserPhone = null;
    target.txtUserAddress = null;
    target.txtAddressEdit = null;
    target.layoutAddress = null;
    target.separator = null;
    target.defaultLayout = null;
  }
}
