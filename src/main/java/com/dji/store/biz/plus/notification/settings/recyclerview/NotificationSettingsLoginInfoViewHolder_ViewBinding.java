/*
 * Finds the tv_login_info text view in a row's view and stores it in
 * NotificationSettingsLoginInfoViewHolder.tvLoginInfo, then sets that field back to null on
 * unbind, which may be called only once per binding.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NotificationSettingsLoginInfoViewHolder_ViewBinding implements Unbinder {
  public NotificationSettingsLoginInfoViewHolder target;

  @UiThread
  public NotificationSettingsLoginInfoViewHolder_ViewBinding(
      NotificationSettingsLoginInfoViewHolder target, View source) {
    this.target = target;

    target.tvLoginInfo = Utils.findRequiredViewAsType(source, R.id.tv_login_info, "field 'tvLoginInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsLoginInfoViewHolder target = this.target;
    // target also serves as the bound flag: null means unbind has already run, so the call fails
    // instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginInfo = null;
  }
}
