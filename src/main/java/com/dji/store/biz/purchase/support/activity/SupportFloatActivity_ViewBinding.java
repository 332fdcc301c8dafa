/*
 * Binds fifteen views from a SupportFloatActivity layout to the activity's fields and releases
 * them on unbind. Fourteen fields use a typed required lookup that checks the widget class.
 * emptyView uses a plain required lookup with no cast, so it accepts any View at that id. unbind
 * nulls the stored activity first and then all fifteen fields, and it throws if called again after
 * that.
 */
package com.dji.store.biz.purchase.support.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class SupportFloatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
   */
  public SupportFloatActivity activity;

  @UiThread
  public SupportFloatActivity_ViewBinding(SupportFloatActivity activity, View source) {
    this.activity = activity;

    // Untyped lookup: the field receives whatever View sits at this id, but the id must still
    // exist or construction fails.
    activity. emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // The remaining lookups also check the widget class, so changing a view's type in the layout
    // means changing the class passed here too.
    activity. supportLayout = Utils.findRequiredViewAsType(source, R.id.llSupportLayout, "field 'supportLayout'", LinearLayout.class);
    activity. eChatLayout = Utils.findRequiredViewAsType(source, R.id.llEChatLayout, "field 'eChatLayout'", LinearLayout.class);
    activity. liveChatTimeTip = Utils.findRequiredViewAsType(source, R.id.tvLiveChatTimeTip, "field 'liveChatTimeTip'", TextView.class);
    activity. liveChatWorkTime = Utils.findRequiredViewAsType(source, R.id.tvLiveChatWorkTime, "field 'liveChatWorkTime'", TextView.class);
    activity. phoneLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneLayout, "field 'phoneLayout'", LinearLayout.class);
    activity. phoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'phoneNum'", TextView.class);
    activity. phoneWorkTime = Utils.findRequiredViewAsType(source, R.id.tvPhoneWorkTime, "field 'phoneWorkTime'", TextView.class);
    activity. phoneTimeTip = Utils.findRequiredViewAsType(source, R.id.tvPhoneTimeTip, "field 'phoneTimeTip'", TextView.class);
    activity. emailLayout = Utils.findRequiredViewAsType(source, R.id.llEmailLayout, "field 'emailLayout'", LinearLayout.class);
    activity. emailText = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'emailText'", TextView.class);
    activity. snsLayout = Utils.findRequiredViewAsType(source, R.id.llSnsLayout, "field 'snsLayout'", LinearLayout.class);
    activity. snsIcon = Utils.findRequiredViewAsType(source, R.id.ivSnsIcon, "field 'snsIcon'", ImageView.class);
    activity. snsTitle = Utils.findRequiredViewAsType(source, R.id.tvSnsTitle, "field 'snsTitle'", TextView.class);
    activity. weChatTip = Utils.findRequiredViewAsType(source, R.id.tvWeChatTip, "field 'weChatTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFloatActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind throws rather than nulling the fields
    // again.
    this.activity = null;

    target. emptyView = null;
    target. supportLayout = null;
    target. eChatLayout = null;
    target. liveChatTimeTip = null;
    target. liveChatWorkTime = null;
    target. phoneLayout = null;
    target. phoneNum = null;
    target. phoneWorkTime = null;
    target. phoneTimeTip = null;
    target. emailLayout = null;
    target. emailText = null;
    target. snsLayout = null;
    target. snsIcon = null;
    target. snsTitle = null;
    target. weChatTip = null;
  }
}
