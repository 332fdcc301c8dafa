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

    // R.id.header and R.id.privacy_settings also appear in other screens. The lookup only searches
    // within source, so only this screen's views are found.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.privacySettings = Utils.findRequiredViewAsType(source, R.id.privacy_settings, "field 'privacySettings'", LinearLayout.class);
    // Both toggles are bound as plain View with no class check, so any view type at these ids is
    // accepted.
    target.personalizedRecommendationView = Utils.findRequiredView(source, R.id.personalized_recommendation_toggle, "field 'personalizedRecommendationView'");
    target.userPlanView = Utils.findRequiredView(source, R.id.user_plan_toggle, "field 'userPlanView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivacySettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.privacySettings = null;
    target.personalizedRecommendationView = null;
    target.userPlanView = null;
  }
}
