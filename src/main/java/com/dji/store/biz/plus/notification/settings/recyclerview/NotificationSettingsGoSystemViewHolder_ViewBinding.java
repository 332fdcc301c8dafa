/*
 * Looks up the tv_to_set text view in a settings row and stores it in the holder's tvToSet field,
 * then sets that field back to null on unbind. Construction fails if the row lacks that view or if
 * the view is not a TextView.
 */
package com.dji.store.biz.plus.notification.settings.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NotificationSettingsGoSystemViewHolder_ViewBinding implements Unbinder {
  public NotificationSettingsGoSystemViewHolder target;

  @UiThread
  public NotificationSettingsGoSystemViewHolder_ViewBinding(NotificationSettingsGoSystemViewHolder target,
      View source) {
    this.target = target;

    target.tvToSet = Utils.findRequiredViewAsType(source, R.id.tv_to_set, "field 'tvToSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsGoSystemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a second unbind throw instead of running again.
    this.target = null;

    target.tvToSet = null;
  }
}
