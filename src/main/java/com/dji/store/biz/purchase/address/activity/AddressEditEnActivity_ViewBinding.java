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
 * Attaches the views of AddressEditEnActivity's layout to the activity's fields and clears them
 * again. Each instance covers one bind and one unbind.
 */
public class AddressEditEnActivity_ViewBinding implements Unbinder {
  public AddressEditEnActivity activity;

  /**
   * Runs on the UI thread. All 40 lookups are required, including the optional-address input and
   * its hint and error views. A missing id or a view of another type throws IllegalStateException
   * naming the quoted field.
   */
  @UiThread
  public AddressEditEnActivity_ViewBinding(AddressEditEnActivity activity, View view) {
    this.activity = activity;

    activity.mTopStatusLayout = Utils.findRequiredViewAsType(view, R.id.topStatusBar, "field 'mTopStatusLayout'", TopStatusLayout.class);
    activity.edtFirstName = Utils.findRequiredViewAsType(view, R.id.edt_first_name, "field 'edtFirstName'", EditText.class);
    activity.edtLastName = Utils.findRequiredViewAsType(view, R.id.edt_last_name, "field 'edtLastName'", EditText.class);
    activity.edtPhoneNumber = Utils.findRequiredViewAsType(view, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    // txtNation is bound as a TextView, not an EditText. Any TextView subclass satisfies the
    // lookup.
    activity.txtNation = Utils.findRequiredViewAsType(view, R.id.txt_nation, "field 'txtNation'", TextView.class);
    activity.edtStreetAddress = Utils.findRequiredViewAsType(view, R.id.edt_street_address, "field 'edtStreetAddress'", EditText.class);
    activity.edtAddressOptional = Utils.findRequiredViewAsType(view, R.id.edt_address_optional, "field 'edtAddressOptional'", EditText.class);
    activity.edtCity = Utils.findRequiredViewAsType(view, R.id.edt_city, "field 'edtCity'", EditText.class);
    activity.edtState = Utils.findRequiredViewAsType(view, R.id.edt_state, "field 'edtState'", EditText.class);
    activity.edtZipCode = Utils.findRequiredViewAsType(view, R.id.edt_zip_code, "field 'edtZipCode'", EditText.class);
    activity.firstNameHint = Utils.findRequiredViewAsType(view, R.id.tv_first_name_hint, "field 'firstNameHint'", TextView.class);
    activity.lastNameHint = Utils.findRequiredViewAsType(view, R.id.tv_last_name_hint, "field 'lastNameHint'", TextView.class);
    activity.phoneNumberHint = Utils.findRequiredViewAsType(view, R.id.tv_phone_number_hint, "field 'phoneNumberHint'", TextView.class);
    // The address hint and error ids carry 1 and 2 suffixes here, such as tv_address1_hint. The
    // Chinese edit screen uses tv_address_hint and wrong_address, so one layout cannot serve both
    // bindings.
    activity.address1Hint = Utils.findRequiredViewAsType(view, R.id.tv_address1_hint, "field 'address1Hint'", TextView.class);
    activity.address2Hint = Utils.findRequiredViewAsType(view, R.id.tv_address2_hint, "field 'address2Hint'", TextView.class);
    activity.zipCodeHint = Utils.findRequiredViewAsType(view, R.id.tv_zipcode_hint, "field 'zipCodeHint'", TextView.class);
    activity.cityHint = Utils.findRequiredViewAsType(view, R.id.tv_city_hint, "field 'cityHint'", TextView.class);
    activity.stateProvinceHint = Utils.findRequiredViewAsType(view, R.id.tv_state_province_hint, "field 'stateProvinceHint'", TextView.class);
    activity.firstNameWrong = Utils.findRequiredViewAsType(view, R.id.wrong_first_name, "field 'firstNameWrong'", TextView.class);
    activity.lastNameWrong = Utils.findRequiredViewAsType(view, R.id.wrong_last_name, "field 'lastNameWrong'", TextView.class);
    activity.phoneNumberWrong = Utils.findRequiredViewAsType(view, R.id.wrong_phone_number, "field 'phoneNumberWrong'", TextView.class);
    activity.address1Wrong = Utils.findRequiredViewAsType(view, R.id.wrong_address1, "field 'address1Wrong'", TextView.class);
    activity.address2Wrong = Utils.findRequiredViewAsType(view, R.id.wrong_address2, "field 'address2Wrong'", TextView.class);
    activity.zipCodeWrong = Utils.findRequiredViewAsType(view, R.id.wrong_zip_code, "field 'zipCodeWrong'", TextView.class);
    activity.cityWrong = Utils.findRequiredViewAsType(view, R.id.wrong_city, "field 'cityWrong'", TextView.class);
    activity.stateProvinceWrong = Utils.findRequiredViewAsType(view, R.id.wrong_province, "field 'stateProvinceWrong'", TextView.class);
    activity.zipCodeLayout = Utils.findRequiredViewAsType(view, R.id.layout_zipcode, "field 'zipCodeLayout'", LinearLayout.class);
    activity.cityLayout = Utils.findRequiredViewAsType(view, R.id.layout_city, "field 'cityLayout'", LinearLayout.class);
    activity.stateProvinceLayout = Utils.findRequiredViewAsType(view, R.id.layout_state, "field 'stateProvinceLayout'", LinearLayout.class);
    activity.imgProvinceChose = Utils.findRequiredViewAsType(view, R.id.img_province_chose, "field 'imgProvinceChose'", ImageView.class);
    activity.imgCityChose = Utils.findRequiredViewAsType(view, R.id.img_city_chose, "field 'imgCityChose'", ImageView.class);
    activity.saveDefaultLayout = Utils.findRequiredViewAsType(view, R.id.save_default_layout, "field 'saveDefaultLayout'", LinearLayout.class);
    activity.saveAsDefaultAddressLayout = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_layout, "field 'saveAsDefaultAddressLayout'", LinearLayout.class);
    activity.saveAsDefaultAddressCheckBox = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_check_box, "field 'saveAsDefaultAddressCheckBox'", CheckBox.class);
    activity.mSubmitButton = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'mSubmitButton'", SubmitButton.class);
    // The scroll, root, blank and keyboard ids have no _zh suffix, unlike AddressEditActivity's. A
    // layout built for that screen fails these lookups.
    activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
    activity.rootView = Utils.findRequiredViewAsType(view, R.id.root, "field 'rootView'", RelativeLayout.class);
    // blankView and keyBoarUtilsView are taken as plain View, so any view type with these ids is
    // accepted.
    activity.blankView = Utils.findRequiredView(view, R.id.blank_view, "field 'blankView'");
    activity.keyBoarUtilsView = Utils.findRequiredView(view, R.id.key_board_utils_view, "field 'keyBoarUtilsView'");
    activity.exchangeLayout = Utils.findRequiredViewAsType(view, R.id.exchange_layout, "field 'exchangeLayout'", LinearLayout.class);
  }

  /**
   * Overrides must call super. Calling this a second time on the same binding throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressEditEnActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means any later call hits the check above.
    this.activity = null;

    // All 40 fields are nulled, matching the lookups in the constructor. A field added there must
    // also be cleared here.
    activity.mTopStatusLayout = null;
    activity.edtFirstName = null;
    activity.edtLastName = null;
    activity.edtPhoneNumber = null;
    activity.txtNation = null;
    activity.edtStreetAddress = null;
    activity.edtAddressOptional = null;
    activity.edtCity = null;
    activity.edtState = null;
    activity.edtZipCode = null;
    activity.firstNameHint = null;
    activity.lastNameHint = null;
    activity.phoneNumberHint = null;
    activity.address1Hint = null;
    activity.address2Hint = null;
    activity.zipCodeHint = null;
    activity.cityHint = null;
    activity.stateProvinceHint = null;
    activity.firstNameWrong = null;
    activity.lastNameWrong = null;
    activity.phoneNumberWrong = null;
    activity.address1Wrong = null;
    activity.address2Wrong = null;
    activity.zipCodeWrong = null;
    activity.cityWrong = null;
    activity.stateProvinceWrong = null;
    activity.zipCodeLayout = null;
    activity.cityLayout = null;
    activity.stateProvinceLayout = null;
    activity.imgProvinceChose = null;
    activity.imgCityChose = null;
    activity.saveDefaultLayout = null;
    activity.saveAsDefaultAddressLayout = null;
    activity.saveAsDefaultAddressCheckBox = null;
    activity.mSubmitButton = null;
    activity.mScrollView = null;
    activity.rootView = null;
    activity.blankView = null;
    activity.keyBoarUtilsView = null;
    activity.exchangeLayout = null;
  }
}
