/*
 * Binds the address-edit screen's views to fields of an AddressEditActivity and later clears them.
 * The constructor looks up each view by its resource id inside the given root view, checks its
 * type and stores it straight into the activity's fields, so those fields must be reachable from
 * this package. unbind() reverses this once: it drops the activity reference and sets every bound
 * field back to null. The constructor must run before unbind(), and unbind() may succeed only once
 * per binding.
 */
package com.dji.store.biz.purchase.address.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.basic.ladder.view.TopStatusLayout;
import com.dji.store.biz.purchase.R;

/**
 * Implements ButterKnife's Unbinder, so a caller can keep the returned object and call unbind()
 * when the views should be released.
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Target of the binding; it stays non-null from construction until unbind(), and a null value
   * afterwards marks the bindings as already cleared.
   */
  public AddressEditActivity activity;

  /**
   * Lookups run top to bottom, and each one throws if its id is absent from the view tree or its
   * view has the wrong type. The quoted string names the field in that error. If a later lookup
   * fails, the fields assigned before it and this.activity stay set.
   */
  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity activity, View view) {
    this.activity = activity;

    activity.topStatusBar = Utils.findRequiredViewAsType(view, R.id.topStatusBar, "field 'topStatusBar'", TopStatusLayout.class);
    activity.userNameEdit = Utils.findRequiredViewAsType(view, R.id.edt_user_name, "field 'userNameEdit'", EditText.class);
    activity.phoneNumberEdit = Utils.findRequiredViewAsType(view, R.id.edt_phone_number, "field 'phoneNumberEdit'", EditText.class);
    // The id has a txt_ prefix unlike the edt_ ids around it, but the lookup still demands an
    // EditText, so the layout must keep that view an EditText.
    activity.addressEdit = Utils.findRequiredViewAsType(view, R.id.txt_address, "field 'addressEdit'", EditText.class);
    activity.locationButton = Utils.findRequiredViewAsType(view, R.id.imv_location, "field 'locationButton'", ImageView.class);
    activity.addressDetailEdit = Utils.findRequiredViewAsType(view, R.id.edt_address_detail, "field 'addressDetailEdit'", EditText.class);
    activity.zipCodeEdit = Utils.findRequiredViewAsType(view, R.id.edt_zip_code, "field 'zipCodeEdit'", EditText.class);
    activity.userNameHint = Utils.findRequiredViewAsType(view, R.id.user_name_hint, "field 'userNameHint'", TextView.class);
    activity.phoneNumberHint = Utils.findRequiredViewAsType(view, R.id.tv_phone_number_hint, "field 'phoneNumberHint'", TextView.class);
    activity.addressHint = Utils.findRequiredViewAsType(view, R.id.tv_address_hint, "field 'addressHint'", TextView.class);
    activity.addressDetailHint = Utils.findRequiredViewAsType(view, R.id.tv_address_detail_hint, "field 'addressDetailHint'", TextView.class);
    activity.zipCodeHint = Utils.findRequiredViewAsType(view, R.id.tv_zipcode_hint, "field 'zipCodeHint'", TextView.class);
    activity.wrongUserNameText = Utils.findRequiredViewAsType(view, R.id.wrong_user_name, "field 'wrongUserNameText'", TextView.class);
    activity.wrongPhoneNumberText = Utils.findRequiredViewAsType(view, R.id.wrong_phone_number, "field 'wrongPhoneNumberText'", TextView.class);
    activity.wrongAddressText = Utils.findRequiredViewAsType(view, R.id.wrong_address, "field 'wrongAddressText'", TextView.class);
    activity.wrongAddressDetailText = Utils.findRequiredViewAsType(view, R.id.wrong_address_detail, "field 'wrongAddressDetailText'", TextView.class);
    activity.wrongZipCodeText = Utils.findRequiredViewAsType(view, R.id.wrong_zip_code, "field 'wrongZipCodeText'", TextView.class);
    activity.saveDefaultLayout = Utils.findRequiredViewAsType(view, R.id.save_default_layout, "field 'saveDefaultLayout'", LinearLayout.class);
    activity.saveAsDefaultAddressLayout = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_layout, "field 'saveAsDefaultAddressLayout'", LinearLayout.class);
    activity.saveAsDefaultCheckBox = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_check_box, "field 'saveAsDefaultCheckBox'", CheckBox.class);
    activity.submitButton = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'submitButton'", SubmitButton.class);
    // These ids carry a _zh suffix, unlike scroll_view and root in
    // AddressEditEnActivity_ViewBinding, so each layout must declare exactly the ids its own
    // binding asks for.
    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view_zh, "field 'scrollView'", CustomScrollView.class);
    activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_zh, "field 'rootLayout'", RelativeLayout.class);
    // blankView and keyBoardUtilsView are taken as plain View, so any view type with these ids is
    // accepted.
    activity.blankView = Utils.findRequiredView(view, R.id.blank_view_zh, "field 'blankView'");
    activity.keyBoardUtilsView = Utils.findRequiredView(view, R.id.key_board_utils_view_zh, "field 'keyBoardUtilsView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity activity = this.activity;
    // A second call, or a call after a failed clear, finds the reference already null and throws
    // rather than clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the next call to unbind() throws.
    this.activity = null;

    // Each field assigned in the constructor is nulled here, so a field added to one list needs a
    // matching line in the other. After this the activity holds none of the bound views.
    activity.topStatusBar = null;
    activity.userNameEdit = null;
    activity.phoneNumberEdit = null;
    activity.addressEdit = null;
    activity.locationButton = null;
    activity.addressDetailEdit = null;
    activity.zipCodeEdit = null;
    activity.userNameHint = null;
    activity.phoneNumberHint = null;
    activity.addressHint = null;
    activity.addressDetailHint = null;
    activity.zipCodeHint = null;
    activity.wrongUserNameText = null;
    activity.wrongPhoneNumberText = null;
    activity.wrongAddressText = null;
    activity.wrongAddressDetailText = null;
    activity.wrongZipCodeText = null;
    activity.saveDefaultLayout = null;
    activity.saveAsDefaultAddressLayout = null;
    activity.saveAsDefaultCheckBox = null;
    activity.submitButton = null;
    activity.scrollView = null;
    activity.rootLayout = null;
    activity.blankView = null;
    activity.keyBoardUtilsView = null;
  }
}
