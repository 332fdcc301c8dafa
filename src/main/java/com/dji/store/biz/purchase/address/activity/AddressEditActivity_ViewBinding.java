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
 * Attaches the views of AddressEditActivity's layout to the activity's fields and clears them
 * again. Each instance covers one bind and one unbind.
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
  public AddressEditActivity activity;

  /**
   * Runs on the UI thread. Every lookup is required. If view lacks an id, or the view found is not
   * the stated type, ButterKnife's Utils throws IllegalStateException naming the quoted field.
   */
  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity activity, View view) {
    this.activity = activity;

    activity.mTopStatusLayout = Utils.findRequiredViewAsType(view, R.id.topStatusBar, "field 'mTopStatusLayout'", TopStatusLayout.class);
    activity.edtUserName = Utils.findRequiredViewAsType(view, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    activity.edtPhoneNumber = Utils.findRequiredViewAsType(view, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    // txt_address must resolve to an EditText or a subclass of it, even though the field name
    // suggests a TextView.
    activity.txtAddress = Utils.findRequiredViewAsType(view, R.id.txt_address, "field 'txtAddress'", EditText.class);
    activity.imvLocation = Utils.findRequiredViewAsType(view, R.id.imv_location, "field 'imvLocation'", ImageView.class);
    activity.edtAddressDetail = Utils.findRequiredViewAsType(view, R.id.edt_address_detail, "field 'edtAddressDetail'", EditText.class);
    activity.edtZipCode = Utils.findRequiredViewAsType(view, R.id.edt_zip_code, "field 'edtZipCode'", EditText.class);
    activity.userNameHint = Utils.findRequiredViewAsType(view, R.id.user_name_hint, "field 'userNameHint'", TextView.class);
    activity.phoneNumberHint = Utils.findRequiredViewAsType(view, R.id.tv_phone_number_hint, "field 'phoneNumberHint'", TextView.class);
    activity.address1Hint = Utils.findRequiredViewAsType(view, R.id.tv_address_hint, "field 'address1Hint'", TextView.class);
    activity.addressDetailHint = Utils.findRequiredViewAsType(view, R.id.tv_address_detail_hint, "field 'addressDetailHint'", TextView.class);
    activity.zipCodeHint = Utils.findRequiredViewAsType(view, R.id.tv_zipcode_hint, "field 'zipCodeHint'", TextView.class);
    activity.userNameWrong = Utils.findRequiredViewAsType(view, R.id.wrong_user_name, "field 'userNameWrong'", TextView.class);
    activity.phoneNumberWrong = Utils.findRequiredViewAsType(view, R.id.wrong_phone_number, "field 'phoneNumberWrong'", TextView.class);
    activity.address1Wrong = Utils.findRequiredViewAsType(view, R.id.wrong_address, "field 'address1Wrong'", TextView.class);
    activity.addressDetailWrong = Utils.findRequiredViewAsType(view, R.id.wrong_address_detail, "field 'addressDetailWrong'", TextView.class);
    activity.zipCodeWrong = Utils.findRequiredViewAsType(view, R.id.wrong_zip_code, "field 'zipCodeWrong'", TextView.class);
    activity.saveDefaultLayout = Utils.findRequiredViewAsType(view, R.id.save_default_layout, "field 'saveDefaultLayout'", LinearLayout.class);
    activity.saveAsDefaultAddressLayout = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_layout, "field 'saveAsDefaultAddressLayout'", LinearLayout.class);
    activity.saveAsDefaultAddressCheckBox = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_check_box, "field 'saveAsDefaultAddressCheckBox'", CheckBox.class);
    activity.mSubmitButton = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'mSubmitButton'", SubmitButton.class);
    // These four lookups use the _zh ids. A layout that only carries the unsuffixed ids from
    // AddressEditEnActivity fails here.
    activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view_zh, "field 'mScrollView'", CustomScrollView.class);
    activity.rootView = Utils.findRequiredViewAsType(view, R.id.root_zh, "field 'rootView'", RelativeLayout.class);
    // blankView and keyBoarUtilsView are taken as plain View, so any view type with these ids is
    // accepted.
    activity.blankView = Utils.findRequiredView(view, R.id.blank_view_zh, "field 'blankView'");
    activity.keyBoarUtilsView = Utils.findRequiredView(view, R.id.key_board_utils_view_zh, "field 'keyBoarUtilsView'");
  }

  /**
   * Overrides must call super. Calling this a second time on the same binding throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means any later call hits the check above.
    this.activity = null;

    // Activity code that reads these fields after unbind gets null.
    activity.mTopStatusLayout = null;
    activity.edtUserName = null;
    activity.edtPhoneNumber = null;
    activity.txtAddress = null;
    activity.imvLocation = null;
    activity.edtAddressDetail = null;
    activity.edtZipCode = null;
    activity.userNameHint = null;
    activity.phoneNumberHint = null;
    activity.address1Hint = null;
    activity.addressDetailHint = null;
    activity.zipCodeHint = null;
    activity.userNameWrong = null;
    activity.phoneNumberWrong = null;
    activity.address1Wrong = null;
    activity.addressDetailWrong = null;
    activity.zipCodeWrong = null;
    activity.saveDefaultLayout = null;
    activity.saveAsDefaultAddressLayout = null;
    activity.saveAsDefaultAddressCheckBox = null;
    activity.mSubmitButton = null;
    activity.mScrollView = null;
    activity.rootView = null;
    activity.blankView = null;
    activity.keyBoarUtilsView = null;
  }
}
