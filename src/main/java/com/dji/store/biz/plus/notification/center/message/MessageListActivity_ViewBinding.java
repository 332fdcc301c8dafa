/*
 * Binds MessageListActivity's content switcher, pull-to-refresh layout and load-more news list
 * from views whose ids share the aml_ prefix, and sets those fields back to null on unbind. The
 * constructor throws if any of the three views is missing, and unbind throws if it is called a
 * second time.
 */
package com.dji.store.biz.plus.notification.center.message;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.LoadMoreListView;
import com.dji.store.biz.plus.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  public MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // Each lookup searches the whole view tree under source, so it does not matter how these three
    // views are nested inside one another.
    target.contentSwitcher = Utils.findRequiredViewAsType(source, R.id.aml_contentSwitcher, "field 'contentSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.aml_srRefreshView, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.aml_lvNews, "field 'newsListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentSwitcher = null;
    target.refreshLayout = null;
    target.newsListView = null;
  }
}
