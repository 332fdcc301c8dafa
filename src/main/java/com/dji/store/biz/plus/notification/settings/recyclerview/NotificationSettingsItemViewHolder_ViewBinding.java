/*
 * Binds the tv_name, tv_description and toggle_btn views of a settings row to the three fields of
 * NotificationSettingsItemViewHolder, and clears them on unbind. Lookups run in order, so a
 * missing view stops binding and leaves the fields after it unset.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NotificationSettingsItemViewHolder_ViewBinding implements Unbinder {
  public NotificationSettingsItemViewHolder target;

  @UiThread
  public NotificationSettingsItemViewHolder_ViewBinding(NotificationSettingsItemViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The toggle must be a ToggleButton; any other widget placed under toggle_btn makes this
    // lookup throw.
    target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.toggleBtn = null;
  }
}
