/*
 * Binds StartActivity's fragmentContainer and logoLayout to views looked up by id in the given
 * source. Both lookups are optional, so either field may stay null when the layout lacks that id.
 */
package com.dji.store.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.overSeaStore.R;

public final class StartActivity_ViewBinding implements Unbinder {
  public StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findOptionalViewAsType(source, R.id.flutter_container, "field 'fragmentContainer'", FrameLayout.class);
    target.logoLayout = Utils.findOptionalViewAsType(source, R.id.start_logo_layout, "field 'logoLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // target is cleared below, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.logoLayout = null;
  }
}
