/*
 * Binds BaseWebFragment's header layout, web view, refresh container, progress bar and video
 * layout from a source view by id, and clears them in unbind. The quoted names appear only in
 * error messages, so they need not match the field names, as with 'layoutHeader' for headerLayout.
 */
package com.dji.store.basic.ladder.base.fragment;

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

public class BaseWebFragment_ViewBinding implements Unbinder {
  public BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    // The view with id webview is requested as CustomWebView, so in the layout it must be that
    // class or a subclass; otherwise the lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomWebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_bar, "field 'horizontalBar'", ProgressBar.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of the five views.
    target.headerLayout = null;
    target.webView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.videoLayout = null;
  }
}
