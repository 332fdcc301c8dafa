package com.dji.store.biz.plus.me.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

/**
 * Binds six required views of the country list screen. A layout without the suggestion block fails
 * at construction.
 */
public class CountrySettingActivity_ViewBinding implements Unbinder {
  public CountrySettingActivity target;

  @UiThread
  public CountrySettingActivity_ViewBinding(CountrySettingActivity target, View source) {
    this.target = target;

    // These ids are camel-case (lvCountryList and the rest), and the field names differ from them.
    // Search by id when editing the layout.
    target.countryListView = Utils.findRequiredViewAsType(source, R.id.lvCountryList, "field 'countryListView'", ListView.class);
    target.suggestTopBar = Utils.findRequiredViewAsType(source, R.id.tvSuggestTopBar, "field 'suggestTopBar'", TextView.class);
    target.suggestLayout = Utils.findRequiredViewAsType(source, R.id.llSuggestCountryLayout, "field 'suggestLayout'", LinearLayout.class);
    target.suggestTitle = Utils.findRequiredViewAsType(source, R.id.tvSuggestCountryTitle, "field 'suggestTitle'", TextView.class);
    target.suggestCurrency = Utils.findRequiredViewAsType(source, R.id.tvSuggestCountryCurrency, "field 'suggestCurrency'", TextView.class);
    target.suggestCheckBox = Utils.findRequiredViewAsType(source, R.id.cbSuggestCountrySelect, "field 'suggestCheckBox'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CountrySettingActivity target = this.target;
    // Throws on a repeated unbind. This works because target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryListView = null;
    target.suggestTopBar = null;
    target.suggestLayout = null;
    target.suggestTitle = null;
    target.suggestCurrency = null;
    target.suggestCheckBox = null;
  }
}
