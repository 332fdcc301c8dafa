/*
 * Connects BaseWebActivity's header container, CustomWebView, refresh layout, horizontal progress
 * bar and video container to the views with matching ids in the source. All lookups are required,
 * so a missing id fails while binding. unbind drops these references and must be called by
 * subclass overrides because of CallSuper.
 */
package com.dji.store.basic.ladder.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.webview.CustomWebView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  public BaseWebActivity target;

  /**
   * Must run on the UI thread, after the source view holding these ids has been inflated.
   */
  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomWebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_bar, "field 'horizontalBar'", ProgressBar.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.headerLayout = null;
    target.webView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.videoLayout = null;
  }
}
