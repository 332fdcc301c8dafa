/*
 * Looks up sixteen views of the article detail screen inside a root view and stores each one in
 * the matching field of ArticleDetailActivity, then on unbind sets every one of those fields back
 * to null. Lookups run in the order written, so the first missing or mistyped view stops the
 * constructor with an exception and leaves the later fields unset. The binding keeps the activity
 * in target until unbind, which clears target first so that a repeated call is caught.
 */
package com.dji.store.biz.plus.notification.center.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.common.views.FlowLayout;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.dji.store.biz.plus.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  public ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by its R.id and casts it to the given class; the quoted field
    // name appears in the error if the view is absent or of another type.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'coverImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'timeText'", TextView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'categoryText'", TextView.class);
    // webView and videoWebView are both CustomWebView, so swapping their ids would still pass the
    // type check and quietly bind the wrong view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomWebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", FrameLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'authorText'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImage'", ImageView.class);
    target.relatedLayout = Utils.findRequiredViewAsType(source, R.id.layout_related, "field 'relatedLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'tagLayout'", FlowLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataLayout'", LinearLayout.class);
    // videoWebView is a second web view, separate from webView and found by its own id.
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.webview_video, "field 'videoWebView'", CustomWebView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'closeButton'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.imv_share, "field 'shareButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind throws instead of nulling the
    // fields again.
    this.target = null;

    // This list matches the constructor one for one, so the activity holds none of the old views
    // after unbind; adding a view means adding a line in both places.
    target.coverImage = null;
    target.timeText = null;
    target.categoryText = null;
    target.webView = null;
    target.scrollView = null;
    target.videoLayout = null;
    target.titleText = null;
    target.authorText = null;
    target.backImage = null;
    target.relatedLayout = null;
    target.recyclerView = null;
    target.tagLayout = null;
    target.noDataLayout = null;
    target.videoWebView = null;
    target.closeButton = null;
    target.shareButton = null;
  }
}
