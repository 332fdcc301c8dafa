/*
 * Wires three views from an inflated layout onto the fields of a PassForgetActivity, then detaches
 * them later. The constructor looks up each id under source and casts it to the field's declared
 * type. unbind drops both the activity reference and every view field, so it can run only once per
 * binding.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.google.android.material.textfield.TextInputLayout;

public class PassForgetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; after that it is null, which marks the binding as
   * cleared.
   */
  public PassForgetActivity target;

  @UiThread
  public PassForgetActivity_ViewBinding(PassForgetActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_register_email, "field 'emailLayout'", TextInputLayout.class);
    target.retrieveButton = Utils.findRequiredViewAsType(source, R.id.btn_retrieve, "field 'retrieveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.emailLayout = null;
    target.retrieveButton = null;
  }
}
