/*
 * Binds four views of an inflated layout into a PrivacySettingsActivity and releases them on
 * unbind. Two lookups check the class and two take the view untyped. All four ids are required, so
 * construction throws if any of them is missing.
 */
package com.dji.store.biz.plus.me.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.R;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  public PrivacySettingsActivity target;

  @UiThread
  public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.privacySettingsLayout = Utils.findRequiredViewAsType(source, R.id.privacy_settings, "field 'privacySettingsLayout'", LinearLayout.class);
    // findRequiredView returns a View without a class check. For the assignment to compile without
    // a cast, these two fields must be declared as View or a supertype of it.
    target.personalizedRecommendationToggle = Utils.findRequiredView(source, R.id.personalized_recommendation_toggle, "field 'personalizedRecommendationToggle'");
    target.userPlanToggle = Utils.findRequiredView(source, R.id.user_plan_toggle, "field 'userPlanToggle'");
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivacySettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.header = null;
    target.privacySettingsLayout = null;
    target.personalizedRecommendationToggle = null;
    target.userPlanToggle = null;
  }
}
