/*
 * Binds the views of an address-edit screen with separate name, street, city, state and zip fields
 * to an AddressEditEnActivity, then clears them on request. The constructor finds each view by
 * resource id in the given root view, checks its type and writes it into the activity's fields.
 * unbind() then drops the activity reference and sets every one of those fields back to null.
 * Several ids match those used by AddressEditActivity_ViewBinding, so the two layouts can share
 * them while other ids differ.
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
 * Implements ButterKnife's Unbinder. The caller keeps the instance and calls unbind() once the
 * views are no longer needed.
 */
public class AddressEditEnActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null afterwards, which is how unbind() detects a
   * repeated call.
   */
  public AddressEditEnActivity activity;

  /**
   * Must run on the UI thread. Every lookup throws if the id is missing or the view is of another
   * type, and the quoted string names the field in the error. Lookups stop at the first failure,
   * which leaves the earlier fields and this.activity set.
   */
  @UiThread
  public AddressEditEnActivity_ViewBinding(AddressEditEnActivity activity, View view) {
    this.activity = activity;

    // topStatusBar, the phone and zip ids and the save-as-default and submit ids are the same ids
    // AddressEditActivity_ViewBinding binds, so layout changes to them affect both screens.
    activity.topStatusBar = Utils.findRequiredViewAsType(view, R.id.topStatusBar, "field 'topStatusBar'", TopStatusLayout.class);
    activity.firstNameEdit = Utils.findRequiredViewAsType(view, R.id.edt_first_name, "field 'firstNameEdit'", EditText.class);
    activity.lastNameEdit = Utils.findRequiredViewAsType(view, R.id.edt_last_name, "field 'lastNameEdit'", EditText.class);
    activity.phoneEdit = Utils.findRequiredViewAsType(view, R.id.edt_phone_number, "field 'phoneEdit'", EditText.class);
    // nationText is bound as a TextView, not an EditText. Any TextView subclass satisfies the
    // lookup.
    activity.nationText = Utils.findRequiredViewAsType(view, R.id.txt_nation, "field 'nationText'", TextView.class);
    activity.streetEdit = Utils.findRequiredViewAsType(view, R.id.edt_street_address, "field 'streetEdit'", EditText.class);
    // The field is named address2Edit, but the id is edt_address_optional. Searching the layout by
    // field name will not find it.
    activity.address2Edit = Utils.findRequiredViewAsType(view, R.id.edt_address_optional, "field 'address2Edit'", EditText.class);
    activity.cityEdit = Utils.findRequiredViewAsType(view, R.id.edt_city, "field 'cityEdit'", EditText.class);
    activity.stateEdit = Utils.findRequiredViewAsType(view, R.id.edt_state, "field 'stateEdit'", EditText.class);
    activity.zipEdit = Utils.findRequiredViewAsType(view, R.id.edt_zip_code, "field 'zipEdit'", EditText.class);
    activity.firstNameHint = Utils.findRequiredViewAsType(view, R.id.tv_first_name_hint, "field 'firstNameHint'", TextView.class);
    activity.lastNameHint = Utils.findRequiredViewAsType(view, R.id.tv_last_name_hint, "field 'lastNameHint'", TextView.class);
    activity.phoneHint = Utils.findRequiredViewAsType(view, R.id.tv_phone_number_hint, "field 'phoneHint'", TextView.class);
    activity.address1Hint = Utils.findRequiredViewAsType(view, R.id.tv_address1_hint, "field 'address1Hint'", TextView.class);
    activity.address2Hint = Utils.findRequiredViewAsType(view, R.id.tv_address2_hint, "field 'address2Hint'", TextView.class);
    activity.zipHint = Utils.findRequiredViewAsType(view, R.id.tv_zipcode_hint, "field 'zipHint'", TextView.class);
    activity.cityHint = Utils.findRequiredViewAsType(view, R.id.tv_city_hint, "field 'cityHint'", TextView.class);
    // State-related fields bind to ids that say province instead: tv_state_province_hint here,
    // wrong_province for wrongState and img_province_chose for stateArrowIcon.
    activity.stateHint = Utils.findRequiredViewAsType(view, R.id.tv_state_province_hint, "field 'stateHint'", TextView.class);
    activity.wrongFirstName = Utils.findRequiredViewAsType(view, R.id.wrong_first_name, "field 'wrongFirstName'", TextView.class);
    activity.wrongLastName = Utils.findRequiredViewAsType(view, R.id.wrong_last_name, "field 'wrongLastName'", TextView.class);
    activity.wrongPhone = Utils.findRequiredViewAsType(view, R.id.wrong_phone_number, "field 'wrongPhone'", TextView.class);
    activity.wrongAddress1 = Utils.findRequiredViewAsType(view, R.id.wrong_address1, "field 'wrongAddress1'", TextView.class);
    activity.wrongAddress2 = Utils.findRequiredViewAsType(view, R.id.wrong_address2, "field 'wrongAddress2'", TextView.class);
    activity.wrongZip = Utils.findRequiredViewAsType(view, R.id.wrong_zip_code, "field 'wrongZip'", TextView.class);
    activity.wrongCity = Utils.findRequiredViewAsType(view, R.id.wrong_city, "field 'wrongCity'", TextView.class);
    activity.wrongState = Utils.findRequiredViewAsType(view, R.id.wrong_province, "field 'wrongState'", TextView.class);
    // The zip, city and state containers are bound as LinearLayout, so each must stay a
    // LinearLayout or a subclass of it in the layout.
    activity.zipLayout = Utils.findRequiredViewAsType(view, R.id.layout_zipcode, "field 'zipLayout'", LinearLayout.class);
    activity.cityLayout = Utils.findRequiredViewAsType(view, R.id.layout_city, "field 'cityLayout'", LinearLayout.class);
    activity.stateLayout = Utils.findRequiredViewAsType(view, R.id.layout_state, "field 'stateLayout'", LinearLayout.class);
    activity.stateArrowIcon = Utils.findRequiredViewAsType(view, R.id.img_province_chose, "field 'stateArrowIcon'", ImageView.class);
    activity.cityArrowIcon = Utils.findRequiredViewAsType(view, R.id.img_city_chose, "field 'cityArrowIcon'", ImageView.class);
    activity.saveDefaultLayout = Utils.findRequiredViewAsType(view, R.id.save_default_layout, "field 'saveDefaultLayout'", LinearLayout.class);
    activity.saveAsDefaultLayout = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_layout, "field 'saveAsDefaultLayout'", LinearLayout.class);
    activity.saveAsDefaultCheckBox = Utils.findRequiredViewAsType(view, R.id.save_as_default_address_check_box, "field 'saveAsDefaultCheckBox'", CheckBox.class);
    activity.submitButton = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'submitButton'", SubmitButton.class);
    // Unlike the other edit binding, these ids have no _zh suffix: scroll_view, root, blank_view
    // and key_board_utils_view.
    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    // blankView and keyboardUtilsView are taken as plain View, so any view type with these ids is
    // accepted.
    activity.blankView = Utils.findRequiredView(view, R.id.blank_view, "field 'blankView'");
    activity.keyboardUtilsView = Utils.findRequiredView(view, R.id.key_board_utils_view, "field 'keyboardUtilsView'");
    // Bound last and only in this binding. A missing exchange_layout id fails after every other
    // field is already assigned.
    activity.exchangeLayout = Utils.findRequiredViewAsType(view, R.id.exchange_layout, "field 'exchangeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditEnActivity activity = this.activity;
    // Throws on a second call, since the first one left this.activity null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes any later unbind() hit the check above.
    this.activity = null;

    // The fields are nulled in the constructor's order. Each field bound there must also appear
    // here, or the activity keeps a reference to that view after unbinding.
    activity.topStatusBar = null;
    activity.firstNameEdit = null;
    activity.lastNameEdit = null;
    activity.phoneEdit = null;
    activity.nationText = null;
    activity.streetEdit = null;
    activity.address2Edit = null;
    activity.cityEdit = null;
    activity.stateEdit = null;
    activity.zipEdit = null;
    activity.firstNameHint = null;
    activity.lastNameHint = null;
    activity.phoneHint = null;
    activity.address1Hint = null;
    activity.address2Hint = null;
    activity.zipHint = null;
    activity.cityHint = null;
    activity.stateHint = null;
    activity.wrongFirstName = null;
    activity.wrongLastName = null;
    activity.wrongPhone = null;
    activity.wrongAddress1 = null;
    activity.wrongAddress2 = null;
    activity.wrongZip = null;
    activity.wrongCity = null;
    activity.wrongState = null;
    activity.zipLayout = null;
    activity.cityLayout = null;
    activity.stateLayout = null;
    activity.stateArrowIcon = null;
    activity.cityArrowIcon = null;
    activity.saveDefaultLayout = null;
    activity.saveAsDefaultLayout = null;
    activity.saveAsDefaultCheckBox = null;
    activity.submitButton = null;
    activity.scrollView = null;
    activity.rootLayout = null;
    activity.blankView = null;
    activity.keyboardUtilsView = null;
    // The matching clear for the last binding. Removing it would leave exchangeLayout set after
    // unbind().
    activity.exchangeLayout = null;
  }
}
