/*
 * Binds six views of an inflated layout into a CountrySettingActivity and clears them on unbind.
 * The constructor finds each id under the source, checks its class and stores it. unbind detaches
 * the target and then nulls the same six fields.
 */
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

public class CountrySettingActivity_ViewBinding implements Unbinder {
  public CountrySettingActivity target;

  @UiThread
  public CountrySettingActivity_ViewBinding(CountrySettingActivity target, View source) {
    this.target = target;

    // These ids use a camel-case prefix that matches the class checked in each lookup. For
    // example, lvCountryList is cast to ListView and tvSuggestTopBar to TextView.
    target.countryList = Utils.findRequiredViewAsType(source, R.id.lvCountryList, "field 'countryList'", ListView.class);
    target.suggestTopBarText = Utils.findRequiredViewAsType(source, R.id.tvSuggestTopBar, "field 'suggestTopBarText'", TextView.class);
    target.suggestLayout = Utils.findRequiredViewAsType(source, R.id.llSuggestCountryLayout, "field 'suggestLayout'", LinearLayout.class);
    target.suggestCountryTitle = Utils.findRequiredViewAsType(source, R.id.tvSuggestCountryTitle, "field 'suggestCountryTitle'", TextView.class);
    target.suggestCountryCurrency = Utils.findRequiredViewAsType(source, R.id.tvSuggestCountryCurrency, "field 'suggestCountryCurrency'", TextView.class);
    // suggestCheckBox must be a CheckBox or a subclass of it. Another compound button type fails
    // the cast.
    target.suggestCheckBox = Utils.findRequiredViewAsType(source, R.id.cbSuggestCountrySelect, "field 'suggestCheckBox'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CountrySettingActivity target = this.target;
    // A second call finds target null and throws, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryList = null;
    target.suggestTopBarText = null;
    target.suggestLayout = null;
    target.suggestCountryTitle = null;
    target.suggestCountryCurrency = null;
    target.suggestCheckBox = null;
  }
}
